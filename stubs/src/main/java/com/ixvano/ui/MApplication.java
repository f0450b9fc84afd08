/* Stand-in for the phone runtime: standby (resident) application base class. */
package com.ixvano.ui;

public abstract class MApplication extends IApplication {
    /** Called by the phone for a system event (Launcher.systemEvent on the stand-in). */
    public void processSystemEvent(int type, int arg) {
    }
}
