/* Stand-in for the phone runtime: application base class. */
package com.ixvano.ui;

public abstract class IApplication {
    static IApplication current;

    public abstract void start();

    public static IApplication getCurrentApp() {
        return current;
    }

    public void terminate() {
        if (Launcher.frame != null) {
            System.exit(0);
        }
        Launcher.terminated = true;
    }
}
