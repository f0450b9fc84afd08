/* Stand-in for the phone runtime: loads GIF/JPEG images from resources or bytes, and sounds from resources. */
package com.ixvano.ui;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;
import com.ixvano.io.ConnectionException;

public class MediaManager {
    private static final String PREFIX = "resource:///";

    public static MediaImage getImage(final String location) {
        return new MediaImage() {
            Image image;

            public void use() throws ConnectionException {
                String name = location.startsWith(PREFIX) ? location.substring(PREFIX.length()) : location;
                InputStream in = open(name);
                try {
                    image = decode(in);
                } finally {
                    try {
                        in.close();
                    } catch (java.io.IOException e) {
                    }
                }
            }

            public Image getImage() {
                return image;
            }

            public void dispose() {
                image = null;
            }
        };
    }

    public static MediaImage getImage(final byte[] data) {
        return new MediaImage() {
            Image image;

            public void use() throws ConnectionException {
                image = decode(new ByteArrayInputStream(data));
            }

            public Image getImage() {
                return image;
            }

            public void dispose() {
                image = null;
            }
        };
    }

    public static MediaSound getSound(String location) {
        return new Sound(location.startsWith(PREFIX) ? location.substring(PREFIX.length()) : location);
    }

    /** A sound resource: its name and its bytes, read by use(). */
    static class Sound implements MediaSound {
        final String name;
        byte[] data;

        Sound(String name) {
            this.name = name;
        }

        public void use() throws ConnectionException {
            InputStream in = open(name);
            try {
                data = in.readAllBytes();
            } catch (java.io.IOException e) {
                throw new ConnectionException("cannot read sound: " + e);
            } finally {
                try {
                    in.close();
                } catch (java.io.IOException e) {
                }
            }
        }

        public void dispose() {
            data = null;
        }
    }

    static InputStream open(String name) throws ConnectionException {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) {
            cl = MediaManager.class.getClassLoader();
        }
        InputStream in = cl.getResourceAsStream(name);
        if (in == null) {
            throw new ConnectionException("resource not found: " + name);
        }
        return in;
    }

    static Image decode(InputStream in) throws ConnectionException {
        BufferedImage b;
        try {
            b = ImageIO.read(in);
        } catch (Exception e) {
            throw new ConnectionException("cannot decode image: " + e);
        }
        if (b == null) {
            throw new ConnectionException("cannot decode image");
        }
        return new Image(b);
    }
}
