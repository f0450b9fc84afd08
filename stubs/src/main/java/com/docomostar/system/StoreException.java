/* Stand-in for the phone runtime: an error of the picture store. */
package com.docomostar.system;

public class StoreException extends Exception {
    public StoreException(String message) {
        super(message);
    }
}
