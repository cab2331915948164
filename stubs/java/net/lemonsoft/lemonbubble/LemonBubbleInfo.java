/*
 * Stand-in for the LemonBubble message library (not served by a registry): only what the app calls,
 * built on the platform Dialog. One bubble shows at a time: a spinner or an icon with a caption;
 * a new bubble replaces the one on screen.
 */
package net.lemonsoft.lemonbubble;

import android.content.Context;
import android.graphics.Color;

import net.lemonsoft.lemonbubble.enums.LemonBubbleLocationStyle;

/** What a bubble shows. */
public class LemonBubbleInfo {
    final boolean progress;
    final String mark;
    String title = "";
    int iconColor = Color.WHITE;
    LemonBubbleLocationStyle locationStyle = LemonBubbleLocationStyle.CENTER;

    LemonBubbleInfo(boolean progress, String mark) {
        this.progress = progress;
        this.mark = mark;
    }

    public LemonBubbleInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public LemonBubbleInfo setIconColor(int color) {
        this.iconColor = color;
        return this;
    }

    public LemonBubbleInfo setLocationStyle(LemonBubbleLocationStyle style) {
        this.locationStyle = style;
        return this;
    }

    /** Shows the bubble until it is hidden or replaced. */
    public void show(Context context) {
        LemonBubble.showBubbleInfo(context, this, 0);
    }
}
