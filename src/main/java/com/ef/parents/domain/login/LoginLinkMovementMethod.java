/*
 * A shared LinkMovementMethod that, on each finger lift, finds the clickable span under the touch
 * and reports it to one listener before the normal link handling runs.
 */
package com.ef.parents.domain.login;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/** Link movement that also tells a listener which link was tapped (the sign-in screen's analytics). */
public class LoginLinkMovementMethod extends LinkMovementMethod {

    private static LoginLinkMovementMethod instance;
    /**
     * One listener for the single instance; the last setter wins across all text views using it.
     */
    private LinkClickListener linkClickListener;

    public static LoginLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new LoginLinkMovementMethod();
        }
        return instance;
    }

    public void setLinkClickListener(LinkClickListener listener) {
        this.linkClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && linkClickListener != null) {
            Layout layout = widget.getLayout();
            // Converts the touch point to text coordinates: e.g. x 120 with left padding 20 and no
            // scroll gives 100.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            // A zero-length range returns the spans covering that offset; only the first is
            // reported.
            ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
            if (links.length > 0) {
                linkClickListener.onClick(links[0]);
            }
        }
        // Always handed on, so the link itself still fires and other touches behave as usual.
        return super.onTouchEvent(widget, buffer, event);
    }
}
