/* Stand-in for the phone runtime: an image backed by a BufferedImage. */
package com.ixvano.ui;

import java.awt.image.BufferedImage;

public class Image {
    BufferedImage img;
    private int width;
    private int height;
    private int alpha = 255;

    Image(BufferedImage img) {
        this.img = img;
        this.width = img.getWidth();
        this.height = img.getHeight();
    }

    public static Image createImage(int w, int h, int[] argb, int offset) {
        BufferedImage b = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        b.setRGB(0, 0, w, h, argb, offset, w);
        return new Image(b);
    }

    public static Image createImage(int w, int h) {
        return new Image(new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB));
    }

    public Graphics getGraphics() {
        return new Graphics(img);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int a) {
        alpha = a & 0xff;
    }

    public void dispose() {
        img = null;
    }
}
