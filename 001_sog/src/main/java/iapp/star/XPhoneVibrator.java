/*
 * Global vibrator switch with a blocking pulse. doVibrator does nothing when disabled. Otherwise
 * it sets attribute 1 on, sleeps the calling thread for millisec, and sets it off, ignoring any
 * interruption.
 */
package iapp.star;

import com.docomostar.system.PhoneSystem;

public class XPhoneVibrator {
    private static boolean vibratorEnable = true;
    public static void setEnable(boolean flag) {
        vibratorEnable = flag;
    }
    public static boolean turnEnable() {
        vibratorEnable = !isEnable();
        return vibratorEnable;
    }
    public static boolean isEnable() {
        return vibratorEnable;
    }
    public static void doVibrator(int millisec) {
        if (!isEnable()) return;
        // 属性 1 (バイブレータ) を 1 でオン、0 でオフにする
        PhoneSystem.setAttribute(1 ,1);
        try {
            Thread.sleep(millisec);
        } catch ( Exception e ) {}
        PhoneSystem.setAttribute(1 ,0);
    }
}
