/* Stand-in for the phone runtime: encodes an image to bytes (javax.imageio). */
package com.docomostar.ui;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;
import com.docomostar.media.EncodedImage;
import com.ixvano.ui.Image;

public class ImageEncoder {
    private final String format;

    private ImageEncoder(String format) {
        this.format = format;
    }

    public static ImageEncoder getEncoder(String format) {
        return new ImageEncoder(format);
    }

    public EncodedImage encode(Image img, int x, int y, int w, int h) throws IOException {
        BufferedImage b = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        b.setRGB(0, 0, w, h, img.getGraphics().getRGBPixels(x, y, w, h, null, 0), 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!ImageIO.write(b, format, out)) {
            throw new IOException("no encoder for " + format);
        }
        return new EncodedImage(out.toByteArray());
    }
}
