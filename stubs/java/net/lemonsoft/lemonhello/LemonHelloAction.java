/*
 * Stand-in for the LemonHello dialog library (not served by a registry): only what the app calls,
 * built on the platform Dialog. A dialog shows an icon, a title, a text and a row of buttons; a
 * button calls its delegate and does not close the dialog by itself.
 */
package net.lemonsoft.lemonhello;

import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

/** One button of a dialog. */
public class LemonHelloAction {
    final String title;
    final LemonHelloActionDelegate delegate;

    public LemonHelloAction(String title, LemonHelloActionDelegate delegate) {
        this.title = title;
        this.delegate = delegate;
    }
}
