/* Stand-in for the phone runtime: phone settings; attribute 1 is the vibrator, shown in the window title. */
package com.docomostar.system;

import com.ixvano.ui.Launcher;

public class PhoneSystem {
    static long vibratingSince;

    public static void setAttribute(int attr, int value) {
        // Only the vibrator is imitated; other attributes, such as the backlight, are ignored
        // here.
        if (attr != 1) {
            return;
        }
        if (value != 0) {
            vibratingSince = System.currentTimeMillis();
        } else if (vibratingSince != 0) {
            Launcher.ask("vibrator " + (System.currentTimeMillis() - vibratingSince) + " ms");
            vibratingSince = 0;
        }
        Launcher.status(value != 0 ? "振動中" : null);
    }
}
