/* Stand-in for the phone runtime: the user picks a folder of the picture store (see ImageStore). */
package com.docomostar.system;

public class DataBoxFolder {
    public static int selectEntryId(int type) throws StoreException {
        return ImageStore.choose(true);
    }
}
