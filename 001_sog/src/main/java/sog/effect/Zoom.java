/*
 * Plays a zoom transition in two 16-frame phases. First the captured display is drawn at full size
 * and shrunk toward the centre on a black background. Then screenB is drawn and captured, and that
 * image grows from a sixteenth of the display out toward full size. Each frame clears to black,
 * scales the image to dx by dy and centres it at x and y, with the size clamped to stay within
 * bounds. screenB is held one display width to the right during the first phase.
 */
package sog.effect;

import sog.component.KForm;
import sog.core.KGraphics;
import sog.core.KImage;
import sog.core.KSound;
import sog.fw.DrawManager;
import sog.fw.TransitionInterface;
import sog.util.Logger;

/**
 * 줌인효과.
 */
public class Zoom implements TransitionInterface {

    private static final int MARGIN = 16;
    private String soundFileName;

    public void execute(KForm screenA, KForm screenB){
        int origXpos = 0;
        if(screenB != null){
            origXpos = screenB.getXpos();
            screenB.setXpos(1*KGraphics.getDispWidth());
        }

        KSound sound = null;

        try {

            if (soundFileName != null && !"".equals(soundFileName.trim())) {
                sound = new KSound(EffectResource.SOUND_FILE_DIR_PATH + soundFileName);
                sound.play();
            }

            if (screenB != null) {
                // Shrink steps come from screenB's size, not the display's. A 960-pixel-wide
                // screenB gives 60, so a 960-pixel display shrinks through 960, 900, and so on
                // down to 60 in the last frame, and the clamp keeps it from going below 60.
                int imgWidth = (int) (screenB.getWidth() / (double)MARGIN);
                int imgHeight = (int) (screenB.getHeight() / (double)MARGIN);

                int width = KGraphics.getDispWidth();
                int height = KGraphics.getDispHeight();

                int x = 0;
                int y = 0;

                // Captures the display; the first frame draws it whole at the display's size at 0,0.
                KImage screen = KGraphics.getRectImage(0, 0, width, height);

                int orignX = width;
                int orignY = height;

                int dx = orignX;
                int dy = orignY;

                for (int i = 0; i < MARGIN; i++) {
                    KGraphics.lock();

                    KGraphics.setColor(KGraphics.getRGB(0, 0, 0));
                    KGraphics.fillRect(0, 0, width, height);
                    KGraphics.drawScaledImage(x, y, dx, dy, 
                        0, 0, screen.getWidth(), screen.getHeight(), 
                        screen);

                    KGraphics.unlock(true);

                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // The new size is computed after the frame is drawn, so frame i shows the size
                    // reached after i steps. x and y follow it to keep the image centred: dx 900
                    // on a 960-pixel display gives x 30.
                    dx -= imgWidth;
                    dy -= imgHeight;
                    
                    if (dx < imgWidth) { // 너무 작아지는 걸 방지 
                        dx = imgWidth;
                    }
                    if (dy < imgHeight) { // 너무 작아지는 걸 방지 
                        dy = imgHeight;
                    }
                    
                    // 가운데에 오도록.
                    x = width / 2  - dx / 2;
                    y = height / 2 - dy / 2;
                }

                screen.dispose();
                screen = null;

                screenB.setXpos(origXpos);


                KGraphics.lock();
                DrawManager.fireAtOnce(screenB, false);

                // Captured before the black fill below, so the image holds screenB while the
                // display shows black until the growing frames begin.
                screen = KGraphics.getRectImage(0, 0, width, height);

                // On a 960 by 540 display the steps are 60 and 33, so the image grows from 60 by
                // 33 to 960 by 528 in the last frame. When the height is not a multiple of 16, dy
                // stays short of the full height.
                int stepX = width / MARGIN;
                int stepY = height / MARGIN;

                x = width / 2  - stepX / 2;
                y = height / 2 - stepY / 2;

                dx = stepX;
                dy = stepY;

                KGraphics.setColor(KGraphics.getRGB(0, 0, 0));

                KGraphics.fillRect(0, 0, width, height);

                KGraphics.unlock(true);


                for (int i = 0; i < MARGIN; i++) {
                    KGraphics.lock();
                    KGraphics.setColor(KGraphics.getRGB(0, 0, 0));
                    KGraphics.fillRect(0, 0, width, height);
                    KGraphics.drawScaledImage(x, y, dx, dy, 
                        0, 0, screen.getWidth(), screen.getHeight(), 
                        screen);

                    KGraphics.unlock(true);

                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    dx += stepX;
                    dy += stepY;
                    
                    if (dx > width) { // 너무 커지는 걸 방지 
                        dx = width;
                    }
                    if (dy > height) { // 너무 커지는 걸 방지 
                        dy = height;
                    }
                    
                    x = width / 2  - dx / 2;
                    y = height / 2 - dy / 2;
                }
                screen.dispose();
                screen = null;


                KGraphics.lock();
                // A final plain draw of screenB replaces the last scaled frame.
                DrawManager.fireAtOnce(screenB, false);
                KGraphics.unlock(true);
                
            } // if screenB != null

        } catch (Exception e) {
            Logger.out(Logger.ERROR, e.getMessage());
            e.printStackTrace();
        }  finally {
            if (sound != null) {
                sound.dispose();
                sound = null;
            }
        }
    }


    /**
     * Ignores every property.
     */
    public void addProperties(String key, String value) {
    }


    public void setSoundFileName(String soundFileName) {
        this.soundFileName = soundFileName;
    }
}
