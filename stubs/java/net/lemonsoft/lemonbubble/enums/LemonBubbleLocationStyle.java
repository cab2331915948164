/*
 * Stand-in for the LemonBubble message library (not served by a registry): only what the app calls,
 * built on the platform Dialog. One bubble shows at a time: a spinner or an icon with a caption;
 * a new bubble replaces the one on screen.
 */
package net.lemonsoft.lemonbubble.enums;

public enum LemonBubbleLocationStyle {
    CENTER
}
