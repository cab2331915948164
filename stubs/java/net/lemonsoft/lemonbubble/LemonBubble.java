/*
 * Stand-in for the LemonBubble message library (not served by a registry): only what the app calls,
 * built on the platform Dialog. One bubble shows at a time: a spinner or an icon with a caption;
 * a new bubble replaces the one on screen.
 */
package net.lemonsoft.lemonbubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LemonBubble {

    private static Dialog current;

    public static LemonBubbleInfo getRoundProgressBubbleInfo() {
        return new LemonBubbleInfo(true, null);
    }

    public static LemonBubbleInfo getRightBubbleInfo() {
        return new LemonBubbleInfo(false, "\u2713");
    }

    /** Replaces the bubble on screen; a positive delay hides it after that many milliseconds. */
    public static void showBubbleInfo(Context context, LemonBubbleInfo info, int autoHideMillis) {
        forceHide();
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.argb(0xCC, 0, 0, 0));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        root.setPadding(padding, padding, padding, padding);
        if (info.progress) {
            root.addView(new ProgressBar(context));
        } else {
            TextView mark = new TextView(context);
            mark.setText(info.mark);
            mark.setTextColor(info.iconColor);
            mark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            root.addView(mark);
        }
        TextView title = new TextView(context);
        title.setText(info.title);
        title.setTextColor(Color.WHITE);
        root.addView(title);
        dialog.setContentView(root);
        dialog.show();
        current = dialog;
        if (autoHideMillis > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (current == dialog) {
                        forceHide();
                    }
                }
            }, autoHideMillis);
        }
    }

    public static void showError(Context context, String title, int autoHideMillis) {
        showBubbleInfo(context, new LemonBubbleInfo(false, "\u2717").setIconColor(Color.rgb(0xD3, 0x2F, 0x2F)).setTitle(title), autoHideMillis);
    }

    public static void hide() {
        forceHide();
    }

    public static void forceHide() {
        if (current != null) {
            current.dismiss();
            current = null;
        }
    }
}
