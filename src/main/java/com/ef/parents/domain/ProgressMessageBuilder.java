/*
 * Joins progress step messages into one string, with a space after each item and a dot added
 * between items unless the item already ends with one. Each buildMessage call throws away the
 * earlier text, and getMessage returns the last build.
 */
package com.ef.parents.domain;

import java.util.List;

/**
 * Builder for message which represents progress step
 */
public class ProgressMessageBuilder {
    private static final String SEPARATOR_DOT = ".";
    private static final String SEPARATOR_SPACE = " ";

    private StringBuilder builder;

    public ProgressMessageBuilder() {
        builder = new StringBuilder();
    }

    public void buildMessage(List<String> messages) {
        // Reset first, so a null list leaves an empty message rather than the previous one.
        builder = new StringBuilder();
        if (messages == null) {
            return;
        }
        for (int index = 0; index < messages.size(); index++) {
            String message = messages.get(index);
            builder.append(message);
            appendSeparator(message, messages.size(), index);
        }
    }

    public String getMessage() {
        return builder.toString();
    }

    private void appendSeparator(String message, int messagesSize, int index) {
        if (canAppendSeparator(message, messagesSize, index)) {
            builder.append(SEPARATOR_DOT);
        }
        // The space is added after every item, the last one too. ["Loading","Saving"] gives
        // "Loading. Saving ", and ["Done.","Next"] gives "Done. Next ".
        builder.append(SEPARATOR_SPACE);
    }

    private boolean canAppendSeparator(String message, int messagesSize, int index) {
        boolean isLastItem = messagesSize == (index + 1);
        // For an empty message both sides are -1, so empty items never get a dot.
        boolean alreadyEndsWithDot = message.lastIndexOf(SEPARATOR_DOT) == (message.length() - 1);
        return !isLastItem && !alreadyEndsWithDot;
    }

}
