/* Stand-in for the phone runtime: the camera; a shot is a plain grey picture of the set size. */
package com.ixvano.device;

import java.util.Arrays;

import com.ixvano.ui.Image;
import com.ixvano.ui.Launcher;
import com.ixvano.ui.MediaImage;

public class Camera {
    private int width = 240;
    private int height = 320;
    private Image shot;

    public static Camera getCamera(int id) {
        return new Camera();
    }

    public void setImageSize(int w, int h) {
        width = w;
        height = h;
    }

    public void takePicture() {
        Launcher.ask("camera " + width + "x" + height);
        int[] argb = new int[width * height];
        Arrays.fill(argb, 0xff808080);
        shot = Image.createImage(width, height, argb, 0);
    }

    public MediaImage getImage(int index) {
        if (shot == null) {
            return null;
        }
        final Image image = shot;
        return new MediaImage() {
            public void use() {
            }

            public Image getImage() {
                return image;
            }

            public void dispose() {
            }
        };
    }
}
