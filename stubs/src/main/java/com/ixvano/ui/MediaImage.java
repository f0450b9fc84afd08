/* Stand-in for the phone runtime: a media image handle. */
package com.ixvano.ui;

public interface MediaImage {
    void use() throws com.ixvano.io.ConnectionException;

    Image getImage();

    void dispose();
}
