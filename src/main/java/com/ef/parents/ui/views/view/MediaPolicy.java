/*
 * Picks the layout policy for a timeline media row from the number of items. One, two or three
 * items each get a new policy of the matching kind; any other count, including zero or more than
 * three, throws IllegalArgumentException. The single shared instance is created on the first
 * getInstance call.
 */
package com.ef.parents.ui.views.view;

public class MediaPolicy {
    private static final int SINGLE_MEDIA = 1;
    private static final int PAIR_MEDIA = 2;
    private static final int TRIPLE_MEDIA = 3;
    private static MediaPolicy instance;

    private MediaPolicy() {
    }

    public static final MediaPolicy getInstance() {
        if (instance == null) {
            instance = new MediaPolicy();
        }
        return instance;
    }

    /**
     * Return predefined media composition strategy
     *
     * @param mediaItems - amount of the media items to be presented in the UI.
     */
    public ComposePolicy getCompositionPolicy(int mediaItems) {
        switch (mediaItems) {
            case SINGLE_MEDIA:
                return new SingleMediaPolicy();
            case PAIR_MEDIA:
                return new PairMediaPolicy();
            case TRIPLE_MEDIA:
                return new TripleMediaPolicy();
            default:
                throw new IllegalArgumentException("Unsupported number of media items #" + mediaItems);
        }
    }
}
