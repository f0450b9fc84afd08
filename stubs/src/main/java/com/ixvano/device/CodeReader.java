/* Stand-in for the phone runtime: the bar/QR code reader; it reads what Launcher.showCode gave it. */
package com.ixvano.device;

import com.ixvano.ui.Launcher;

public class CodeReader {
    private String text;

    public static CodeReader getCodeReader(int id) {
        return new CodeReader();
    }

    public void read() {
        Launcher.ask("read code");
        text = Launcher.readCode();
    }

    public String getString() {
        return text;
    }
}
