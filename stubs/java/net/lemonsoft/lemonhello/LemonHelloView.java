/*
 * Stand-in for the LemonHello dialog library (not served by a registry): only what the app calls,
 * built on the platform Dialog. A dialog shows an icon, a title, a text and a row of buttons; a
 * button calls its delegate and does not close the dialog by itself.
 */
package net.lemonsoft.lemonhello;

import android.app.Dialog;

/** The dialog on screen. */
public class LemonHelloView {
    private final Dialog dialog;

    LemonHelloView(Dialog dialog) {
        this.dialog = dialog;
    }

    public void hide() {
        dialog.dismiss();
    }
}
