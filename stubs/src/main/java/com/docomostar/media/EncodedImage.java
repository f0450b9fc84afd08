/* Stand-in for the phone runtime: encoded image bytes (JPEG, GIF, PNG) and the image they hold. */
package com.docomostar.media;

import com.ixvano.io.ConnectionException;
import com.ixvano.ui.Image;
import com.ixvano.ui.MediaManager;

public class EncodedImage {
    private final byte[] data;

    public EncodedImage(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public MediaImage getImage() {
        return new MediaImage() {
            Image image;

            public void use() throws MediaException {
                com.ixvano.ui.MediaImage m = MediaManager.getImage(data);
                try {
                    m.use();
                } catch (ConnectionException e) {
                    throw new MediaException(e.getMessage());
                }
                image = m.getImage();
            }

            public Image getImage() {
                return image;
            }

            public void unuse() {
                image = null;
            }

            public void dispose() {
                image = null;
            }
        };
    }
}
