/* Stand-in for the phone runtime: an error of a media resource. */
package com.docomostar.media;

public class MediaException extends Exception {
    public MediaException(String message) {
        super(message);
    }
}
