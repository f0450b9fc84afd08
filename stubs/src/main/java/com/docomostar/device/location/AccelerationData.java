/* Stand-in for the phone runtime: one sample of the acceleration sensor. */
package com.docomostar.device.location;

public class AccelerationData {
    private final int[] xyz;

    AccelerationData(int[] xyz) {
        this.xyz = xyz;
    }

    public int size() {
        return 1;
    }

    public int[] getAccelerationX() {
        return new int[] { xyz[0] };
    }

    public int[] getAccelerationY() {
        return new int[] { xyz[1] };
    }

    public int[] getAccelerationZ() {
        return new int[] { xyz[2] };
    }

    public int[] getPitch() {
        return new int[1];
    }

    public int[] getRoll() {
        return new int[1];
    }

    public int[] getScreenOrientation() {
        return new int[1];
    }
}
