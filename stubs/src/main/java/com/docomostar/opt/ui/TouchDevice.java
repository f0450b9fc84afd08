/* Stand-in for the phone runtime: the touch panel, touched with the mouse on the window (Launcher). */
package com.docomostar.opt.ui;

public class TouchDevice {
    static boolean enabled;
    static volatile int x;
    static volatile int y;

    public static boolean isAvailable() {
        return true;
    }

    public static void setEnabled(boolean b) {
        enabled = b;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /** Where the last touch was, in the app's logical 480x640 units (the window's own pixels). */
    public static int getX() {
        return x;
    }

    public static int getY() {
        return y;
    }

    /** Stand-in hook: Launcher puts each touch here before the canvas hears of it. */
    public static void touchAt(int tx, int ty) {
        x = tx;
        y = ty;
    }
}
