/*
 * Stand-in for the LemonHello dialog library (not served by a registry): only what the app calls,
 * built on the platform Dialog. A dialog shows an icon, a title, a text and a row of buttons; a
 * button calls its delegate and does not close the dialog by itself.
 */
package net.lemonsoft.lemonhello.interfaces;

import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;

public interface LemonHelloActionDelegate {
    void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction);
}
