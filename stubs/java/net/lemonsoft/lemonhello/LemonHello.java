/*
 * Stand-in for the LemonHello dialog library (not served by a registry): only what the app calls,
 * built on the platform Dialog. A dialog shows an icon, a title, a text and a row of buttons; a
 * button calls its delegate and does not close the dialog by itself.
 */
package net.lemonsoft.lemonhello;

import android.graphics.Color;

/** Presets for the common dialogs. */
public class LemonHello {

    public static LemonHelloInfo getErrorHello(String title, String content) {
        return new LemonHelloInfo().setTitle(title).setContent(content).setTitleColor(Color.rgb(0xD3, 0x2F, 0x2F));
    }

    public static LemonHelloInfo getSuccessHello(String title, String content) {
        return new LemonHelloInfo().setTitle(title).setContent(content).setTitleColor(Color.rgb(0x2F, 0x7A, 0xD6));
    }
}
