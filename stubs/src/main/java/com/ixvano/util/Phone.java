/* Stand-in for the phone runtime: the dialer; the call is logged. */
package com.ixvano.util;

import com.ixvano.ui.Launcher;

public class Phone {
    public static void call(String number) {
        Launcher.ask("call " + number);
    }
}
