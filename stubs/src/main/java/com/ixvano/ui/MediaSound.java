/* Stand-in for the phone runtime: a media sound handle. */
package com.ixvano.ui;

public interface MediaSound {
    void use() throws com.ixvano.io.ConnectionException;

    void dispose();
}
