/* Stand-in for the phone runtime: the phone's modal dialog (type 0 info, 1 warning, 2 error, 3 yes/no). */
package com.docomostar.ui;

import com.ixvano.ui.Launcher;

public class Dialog {
    private final int type;
    private final String title;
    private String text = "";

    public Dialog(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** Waits for the answer: 1 OK, or 4 yes / 8 no. */
    public int show() {
        return Launcher.dialog(title, text, type == 3);
    }
}
