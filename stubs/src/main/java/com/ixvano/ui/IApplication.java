/* Stand-in for the phone runtime: application base class. */
package com.ixvano.ui;

public abstract class IApplication {
    static IApplication current;

    public abstract void start();

    public static IApplication getCurrentApp() {
        return current;
    }

    /** Starts a phone program: 1 the browser {url}, 2 this app's version-up (null), 8 the mailer {to, subject, body}. The stand-in logs it. */
    public void launch(int type, String[] args) {
        Launcher.ask("launch " + type + (args == null ? "" : " " + java.util.Arrays.asList(args)));
    }

    public void terminate() {
        if (Launcher.frame != null) {
            System.exit(0);
        }
        // Headless, this only sets a flag and returns, so the app's code after it still runs; on
        // the phone terminate ends the app.
        Launcher.terminated = true;
    }
}
