/* Stand-in for the phone runtime: the acceleration sensor, giving the readings made at the window (Launcher). */
package com.docomostar.device.location;

public class AccelerationSensor {
    static final AccelerationSensor sensor = new AccelerationSensor();
    static volatile int[] latest = new int[3];

    public static AccelerationSensor getAccelerationSensor() {
        return sensor;
    }

    public void start(int interval) {
    }

    public void stop() {
    }

    public AccelerationData peekLatestData() {
        return new AccelerationData(latest);
    }

    /** Stand-in hook: the reading (x, y, z) the sensor gives from now on. */
    public static void reading(int x, int y, int z) {
        latest = new int[] { x, y, z };
    }
}
