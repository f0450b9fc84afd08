/* Stand-in for the phone runtime: the display (current canvas). */
package com.ixvano.ui;

public class Display {
    private static Canvas current;

    /**
     * Fixed at 240 by 320 here, whereas a phone reports its own screen size.
     */
    public static int getWidth() {
        return 240;
    }

    public static int getHeight() {
        return 320;
    }

    public static Canvas getCurrent() {
        return current;
    }

    public static void setCurrent(Canvas c) {
        current = c;
        Launcher.repaintScreen();
    }
}
