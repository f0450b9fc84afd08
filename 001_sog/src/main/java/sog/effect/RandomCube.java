/*
 * Plays a transition that covers the current display with randomly placed translucent black
 * squares and then uncovers them over the next screen. execute captures the display and, over
 * eight frames, scatters 20-pixel cells across it, recording in two grids which cells were drawn
 * and at what alpha. It then draws screenB, captures that image and repaints the same cells over
 * it, so the pattern carries across the switch. Over eight more frames it clears cells at random.
 * A final draw of screenB ends the effect, and setSoundFileName must be called before execute for
 * any sound to play.
 */
package sog.effect;

import java.util.Random;

import sog.component.KForm;
import sog.core.KGraphics;
import sog.core.KImage;
import sog.core.KSound;
import sog.fw.DrawManager;
import sog.fw.TransitionInterface;
import sog.util.Logger;

/**
 * 큐브가 생겼다가 사라지는 효과.
 */
public class RandomCube implements TransitionInterface {

    /** cube의 크기.*/
    private static final int CUBE_SIZE = 20;
    /** 속도 조절을 위한 변수. ms단위*/
    private static final int SLEEP_TIME = 100;
    /** 반복횟수*/
    private static final int MAX_LOOP = 8;
    /**
     * Name of the optional sound file, appended to EffectResource.SOUND_FILE_DIR_PATH; null or
     * blank means the effect runs silently.
     */
    private String soundFileName;

    /**
     * screenA is never read: the starting picture is whatever the display shows when execute is
     * called. With a null screenB only the sound is started and released.
     */
    public void execute(KForm screenA, KForm screenB) {
        int origXpos = 0;
        if(screenB != null){
            origXpos = screenB.getXpos();
            // Moves screenB one display width to the right while the first phase draws; its saved
            // position is put back before screenB is drawn.
            screenB.setXpos(1*KGraphics.getDispWidth());
        }

        KSound sound = null;

        try {

            if (soundFileName != null && !"".equals(soundFileName.trim())) {
                sound = new KSound(EffectResource.SOUND_FILE_DIR_PATH + soundFileName);
                sound.play();
            }

            if (screenB != null) {

                int startX = 0;
                int startY = 0;
                int width = KGraphics.getDispWidth();
                int height = KGraphics.getDispHeight();

                KImage screen = KGraphics.getRectImage(0, 0, width, height);

                // Integer division drops any remainder: on a display 970 pixels wide, 48 columns
                // cover 960 pixels and the last 10 get no cubes.
                int cols = width / CUBE_SIZE;
                int rows = height / CUBE_SIZE;

                
                // flag marks a cell as covered (1) or not (0); alpha keeps the value the cube was
                // drawn with, so the same cube can be repainted on screenB.
                int[][] flag = new int[rows][cols];
                int[][] alpha = new int[rows][cols];

                KGraphics.drawImage(startX, startY, screen);

                
                Random rnd = new Random(System.currentTimeMillis());

                // The background is drawn only once, before this loop, so cubes build up across
                // frames. The flag check stops any cell from being drawn twice, so its
                // translucency never stacks. After eight frames each cell has been drawn with
                // chance 1 - 1/256.
                for (int frameCount = 0; frameCount < MAX_LOOP; frameCount++) {

                    KGraphics.lock();

                    for (int i = 0; i < rows; ++i) {
                        for (int j = 0; j < cols; ++j) {

                            //사이클당 50%확률로 큐브를 그린다. 큐브는 계속 생긴다.
                            if (rnd.nextInt(2) == 0) {
                                if(flag[i][j] == 0){
                                    // nextInt(255) yields 0 to 254, so a cube is never fully
                                    // opaque.
                                    int alphaValue = rnd.nextInt(255);

                                    KGraphics.setColor(KGraphics.getRGB(0, 0, 0, alphaValue));
                                    KGraphics.fillRect(startX + (j * CUBE_SIZE), startY + (i * CUBE_SIZE), CUBE_SIZE, CUBE_SIZE);
                                    KGraphics.setColor(KGraphics.getRGB(255,255,255));
                                    KGraphics.drawRect(startX + (j * CUBE_SIZE), startY + (i * CUBE_SIZE), CUBE_SIZE, CUBE_SIZE);

                                    flag[i][j] = 1;
                                    alpha[i][j] = alphaValue;
                                }
                            }
                        }
                    }

                    try {
                        Thread.sleep(SLEEP_TIME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    KGraphics.unlock(true);

                }
                screen.dispose();
                screen = null;
                
                // screenB's original position is restored before it is drawn.
                screenB.setXpos(origXpos);
                
                KGraphics.lock();
                DrawManager.fireAtOnce(screenB, false);
                

                // Captured right after screenB is drawn and before the cubes are repainted, so the
                // image holds bare screenB as the second loop's background.
                screen = KGraphics.getRectImage(0, 0, width, height);

                KGraphics.drawImage(startX, startY, screen);
                for (int i = 0; i < rows; ++i) {
                    for (int j = 0; j < cols; ++j) {

                        if(flag[i][j] == 1){
                            KGraphics.setColor(KGraphics.getRGB(0, 0, 0, alpha[i][j]));
                            KGraphics.fillRect(startX + (j * CUBE_SIZE), startY + (i * CUBE_SIZE), CUBE_SIZE, CUBE_SIZE);
                            KGraphics.setColor(KGraphics.getRGB(255,255,255));
                            KGraphics.drawRect(startX + (j * CUBE_SIZE), startY + (i * CUBE_SIZE), CUBE_SIZE, CUBE_SIZE);
                        }
                    }
                }

                KGraphics.unlock(true);

                // Each frame redraws bare screenB first, so a cell whose flag is cleared simply
                // stops being painted.
                for (int frameCount = 0; frameCount < MAX_LOOP; frameCount++) {

                    KGraphics.lock();

                    KGraphics.drawImage(startX, startY, screen);

                    for (int i = 0; i < rows; ++i) {
                        for (int j = 0; j < cols; ++j) {

                            //사이클당 50%확률로 큐브를 지운다. 큐브가 사라진다.
                            if (rnd.nextInt(2) == 0) {
                                flag[i][j] = 0;
                            }
                            // Bare screenB was just drawn underneath, so every cell that is
                            // still flagged is drawn here each frame; once its flag is cleared it
                            // stays gone. After MAX_LOOP frames each cube has about a 1/256
                            // chance of never being picked, and the final full redraw below
                            // covers any that remain.
                            if(flag[i][j] == 1){
                                KGraphics.setColor(KGraphics.getRGB(0, 0, 0, alpha[i][j]));
                                KGraphics.fillRect(startX + (j * CUBE_SIZE), startY + (i * CUBE_SIZE), CUBE_SIZE, CUBE_SIZE);
                                KGraphics.setColor(KGraphics.getRGB(255,255,255));
                                KGraphics.drawRect(startX + (j * CUBE_SIZE), startY + (i * CUBE_SIZE), CUBE_SIZE, CUBE_SIZE);
                            }
                        }
                    }

                    try {
                        Thread.sleep(SLEEP_TIME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    KGraphics.unlock(true);

                }
                screen.dispose();
                screen = null;
                
                // A final draw of bare screenB removes any cubes still flagged.
                KGraphics.lock();
                DrawManager.fireAtOnce(screenB, false);
                KGraphics.unlock(true);
            }

        } catch (Exception e) {
            // Any exception ends the effect early and is logged; the finally block still releases
            // the sound.
            Logger.out(Logger.ERROR, e.getMessage());
            e.printStackTrace();
        } finally {
            if (sound != null) {
                sound.dispose();
                sound = null;
            }
        }

    }

    /**
     * Ignores every property; this effect has no settings.
     */
    public void addProperties(String key, String value) {

    }

    public void setSoundFileName(String soundFileName) {
        this.soundFileName = soundFileName;
    }

}
