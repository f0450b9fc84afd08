/* Stand-in for the phone runtime: memory figures (one sector, from Runtime). */
package com.ixvano.lang;

public class MemoryManager {
    private static MemoryManager instance = new MemoryManager();

    public static MemoryManager getMemoryManager() {
        return instance;
    }

    public long[] freeMemory() {
        return new long[] { Runtime.getRuntime().freeMemory() };
    }

    public long[] maxContiguousMemory() {
        return new long[] { Runtime.getRuntime().freeMemory() };
    }

    public long[] totalMemory() {
        return new long[] { Runtime.getRuntime().totalMemory() };
    }
}
