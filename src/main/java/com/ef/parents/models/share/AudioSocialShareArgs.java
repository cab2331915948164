/*
 * Share arguments for audio that add a link to the base thumbnail, title and description.
 * checkArgs passes only when the base checks pass and the link is set.
 */
package com.ef.parents.models.share;

import android.net.Uri;

import com.ef.parents.Logger;

public class AudioSocialShareArgs extends SocialShareArgs {

    private Uri link;

    public AudioSocialShareArgs() {
    }

    public Uri getLink() {
        return link;
    }

    /**
     * Needs the link set, since toString is called on it.
     */
    public String getLinkAsString() {
        return link.toString();
    }

    public void setLink(Uri link) {
        this.link = link;
    }

    @Override
    public boolean checkArgs() {
        Logger.d(SocialShareArgs.TAG, "Args validation: " + link + "\n");

        return super.checkArgs() && link != null;
    }

}
