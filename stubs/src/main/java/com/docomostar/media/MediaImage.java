/* Stand-in for the phone runtime: a media image handle of the picture store. */
package com.docomostar.media;

import com.ixvano.ui.Image;

public interface MediaImage {
    void use() throws MediaException;

    Image getImage();

    void unuse();

    void dispose();
}
