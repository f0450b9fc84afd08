/* Stand-in for the phone runtime: a canvas drawing onto the shared phone screen. */
package com.ixvano.ui;

public abstract class Canvas {
    public Canvas() {
    }

    public Graphics getGraphics() {
        return new Graphics();
    }

    public abstract void paint(Graphics g);

    public void processEvent(int type, int param) {
    }

    public void processIMEEvent(int type, String text) {
    }

    public void imeOn(String text, int displayMode, int inputMode, int maxLength) {
        Launcher.openIme(text, inputMode, maxLength);
    }

    public void imeOn(String text, int displayMode, int inputMode) {
        Launcher.openIme(text, inputMode, Integer.MAX_VALUE);
    }

    public int getKeypadState() {
        return Launcher.keypad;
    }

    public void setSoftLabel(int index, String label) {
        Launcher.setSoftLabel(index, label);
    }
}
