/*
 * Sensor poller. start() spawns a thread that starts the acceleration sensor and, until exit() is
 * called, repeatedly reads the latest data batch and then sleeps for the interval. Each pass keeps
 * the newest X/Y/Z, the previous reading, their difference and the previous difference, plus
 * pitch, roll and screen orientation. The getters read volatile fields without locking, so values
 * from one call may come from different passes. start refuses while the run flag is set, and that
 * flag clears only when the loop ends after exit.
 */
package iapp.star;

import com.docomostar.device.location.AccelerationData;
import com.docomostar.device.location.AccelerationSensor;

import sog.util.Logger;

public class XPhoneAcceleration implements Runnable{
    /**
     * A new thread is made on each start, so the object can be started again once its loop has
     * ended.
     */
    private Thread ACThread;
    /**
     * True from start() until run() has stopped the sensor. While it is true, start() returns
     * false.
     */
    private volatile boolean ACTRunFlag;
    private volatile boolean ACTExitFlag;
    /**
     * Used both as the sensor start argument and as the sleep time in milliseconds between passes.
     */
    private int ACTinterval;
    
    private volatile int acX;
    private volatile int acY;
    private volatile int acZ;
    
    private volatile int acBX;
    private volatile int acBY;
    private volatile int acBZ;
    
    private volatile int acDX;
    private volatile int acDY;
    private volatile int acDZ;
    
    private volatile int acBDX;
    private volatile int acBDY;
    private volatile int acBDZ;
    
    private volatile int pitch;
    private volatile int roll;
    private volatile int scrOrientation;
    
    public XPhoneAcceleration(int interval) {
        ACTinterval = interval;
        ACTRunFlag = false;
        
        acBX = 0; acX = 0;
        acBY = 0; acY = 0;
        acBZ = 0; acZ = 0;
        
        acBDX = 0; acDX = 0;
        acBDY = 0; acDY = 0;
        acBDZ = 0; acDZ = 0;
        
        pitch = 0;
        roll = 0;
        scrOrientation = 0;
    }
    
    /**
     * Synchronized, so two concurrent calls cannot both see the flag clear and spawn two threads.
     */
    public synchronized boolean start() {
        if (ACTRunFlag) {
            return false;
        }else {
            ACTRunFlag = true;
            // The exit flag is reset here, so an earlier exit() does not stop the new thread at
            // once.
            ACTExitFlag = false;
            ACThread = new Thread(this);
            ACThread.start();
            return true;
        }
    }
    
    /**
     * Only sets the flag and returns right away. The loop stops after its current pass.
     */
    public boolean exit() {
        ACTExitFlag = true;
        return true;
    }
    
    public void run() {
        AccelerationSensor as = AccelerationSensor.getAccelerationSensor();
        as.start(ACTinterval);
        while(!ACTExitFlag) {
            try {
                AccelerationData ad = as.peekLatestData();
                int ACTacSize = ad.size();
                // An empty batch leaves all acceleration values unchanged.
                if (ACTacSize > 0) {
                    int ACTacx[] = ad.getAccelerationX();
                    int ACTacy[] = ad.getAccelerationY();
                    int ACTacz[] = ad.getAccelerationZ();
                    // Example: acX is 100 and the new sample is 130, giving acBX 100 and acDX 30.
                    // If the next sample is 125, acBDX becomes 30 and acDX becomes -5.
                    acBX = acX;
                    acBY = acY;
                    acBZ = acZ;
                    // Only the last element of the batch is kept. Earlier samples in it are
                    // discarded.
                    acX = ACTacx[ACTacSize-1];
                    acY = ACTacy[ACTacSize-1];
                    acZ = ACTacz[ACTacSize-1];
                    acBDX = acDX;
                    acBDY = acDY;
                    acBDZ = acDZ;
                    acDX = acX - acBX;
                    acDY = acY - acBY;
                    acDZ = acZ - acBZ;
                }
                // This has its own try, so a failure here keeps the acceleration update. With an
                // empty batch the index is -1, so the exception is logged and pitch, roll and
                // orientation keep their old values.
                try {
                    int ACTacPitch[] = ad.getPitch();
                    int ACTacRoll[] = ad.getRoll();
                    int ACTacOrn[] = ad.getScreenOrientation();
                    
                    pitch = ACTacPitch[ACTacSize-1];
                    roll = ACTacRoll[ACTacSize-1];
                    scrOrientation = ACTacOrn[ACTacSize-1];
                }catch (Exception e) {
                    Logger.out(Logger.ERROR, "Error XPhoneAcceleration.run " + e.getMessage());
                }
                
            }catch (Exception e) {
                Logger.out(Logger.ERROR, "Error XPhoneAcceleration.run " + e.getMessage());
            }
            try {
                Thread.sleep(ACTinterval);
            }catch (Exception e) {
            }
        }
        // The sensor is stopped before the run flag clears, so a new start() cannot begin until
        // this happens.
        as.stop();
        ACTRunFlag = false;
    }
    
    /**
     * Zeroes only the current deltas. The next pass recomputes them from the readings, and the
     * previous deltas are untouched.
     */
    public void refresh() {
        acDX = 0;
        acDY = 0;
        acDZ = 0;
    }
    
    public int getAccelerationX() {
        return acX;
    }
    
    public int getAccelerationY() {
        return acY;
    }
    
    public int getAccelerationZ() {
        return acZ;
    }
    
    public int getAccelerationBakX() {
        return acBX;
    }
    
    public int getAccelerationBakY() {
        return acBY;
    }
    
    public int getAccelerationBakZ() {
        return acBZ;
    }
    
    public int getAccelerationDX() {
        return acDX;
    }
    
    public int getAccelerationDY() {
        return acDY;
    }
    
    public int getAccelerationDZ() {
        return acDZ;
    }
    
    public int getAccelerationBDX() {
        return acBDX;
    }
    
    public int getAccelerationBDY() {
        return acBDY;
    }
    
    public int getAccelerationBDZ() {
        return acBDZ;
    }
    
    public int getPitch() {
        return pitch;
    }
    
    public int getRoll() {
        return roll;
    }
    
    public int getScrOrientation() {
        return scrOrientation;
    }
}
