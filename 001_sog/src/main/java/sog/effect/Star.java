/*
 * Plays a transition in which 200 star images fly diagonally up and to the right over a darkened
 * capture of the display, then screenB is drawn. While flying, they drop falling stars in an
 * upper-right zone. execute captures the display, sets each shooting star's start and speed, then
 * runs 40 frames. Each frame repaints the capture under a translucent black layer, moves and draws
 * every shooting star, lets it claim a free falling-star slot, and moves every claimed falling
 * star down. screenB is held one display width to the right during the animation and put back
 * before its final draw, and again in the finally block.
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
 * 별똥별이 날아가며 아래로 떨어지는 별을 남기는 효과.
 *
 */
public class Star implements TransitionInterface {

    /**
     * Number of shooting stars; each follows its own straight path for all 40 frames.
     */
    private static final int SHOOTING_STAR_MAX = 200;
    private static final int SHOOTING_STAR_Y = 300;

    private static final int SHOOTING_STAR_Y_RANGE = 400;
    private static final int SHOOTING_STAR_X_RANGE = 200;
    private static final int SHOOTING_STAR_MOVE_RANGE = 50;
    
    private static final int SHOOTING_LOOP_MAX = 40;
    
    private static final int FALL_STAR_MAX = 100;

    private static final int FALL_STAR_MOVE_RANGE = 40;
    /**
     * Shooting stars above this y (190) and to the right of FALL_STAR_X (240) spawn falling stars.
     */
    private static final int FALL_STAR_Y = 300 - 110;
    private static final int FALL_STAR_X = 240;
    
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
                int width = KGraphics.getDispWidth();
                int height = KGraphics.getDispHeight();

                KImage screen = KGraphics.getRectImage(0, 0, width, height);

                KImage star = KGraphics.getImage(EffectResource.IMG_STAR);

                int[] shootingX = new int[SHOOTING_STAR_MAX];
                int[] shootingY = new int[SHOOTING_STAR_MAX];
                int[] shootingSpeed = new int[SHOOTING_STAR_MAX]; 

                int[] fallX = new int[FALL_STAR_MAX];
                int[] fallY = new int[FALL_STAR_MAX];
                int[] fallSpeed = new int[FALL_STAR_MAX];

                Random rnd = new Random(System.currentTimeMillis());

                for (int i = 0; i < shootingX.length; ++i) {
                    // Each star starts at x from -199 to 0 and y from 300 to 699, with a speed of
                    // 10 to 59 pixels per frame. The same speed is added to x and taken from y, so
                    // every star moves at 45 degrees.
                    shootingX[i] = rnd.nextInt(SHOOTING_STAR_X_RANGE) * -1; // 음수로
                    shootingY[i] = rnd.nextInt(SHOOTING_STAR_Y_RANGE) + SHOOTING_STAR_Y;
                    shootingSpeed[i] = rnd.nextInt(SHOOTING_STAR_MOVE_RANGE) + (SHOOTING_STAR_MOVE_RANGE/5);
                }

                for (int i = 0; i < fallX.length; ++i) {
                    // fallX also serves as the in-use marker: a slot stays -1 until a shooting
                    // star fills it and is never freed afterwards, so at most 100 falling stars
                    // appear over the whole effect.
                    fallX[i] = -1; // -1 은 표시 안했음을 의미
                }

                for (int loop = 0; loop < SHOOTING_LOOP_MAX; loop++) {
                    KGraphics.lock();
                    KGraphics.drawImage(0, 0, screen);
                    KGraphics.setColor(KGraphics.getRGB(0, 0, 0, 180));
                    // The capture is repainted every frame, so stars from the previous frame leave
                    // no trails.
                    KGraphics.fillRect(0, 0, width, height);

                    // draw shooting star one by one                    
                    for (int i = 0; i < shootingX.length; ++i) {
                        shootingX[i] += shootingSpeed[i];
                        shootingY[i] -= shootingSpeed[i];
                        
                        KGraphics.drawImage(shootingX[i], shootingY[i], star);
                        
                        int maxGenerated = rnd.nextInt(3); 
                        int loopCount = 0; 
                        
                        // draw fall star on bottom of shooting star
                        for (int j = 0; j < fallX.length; ++j) {
                            if (fallX[j] != -1) {
                                continue;
                            }
                            
                            // The zone test does not depend on j, so a shooting star inside the
                            // zone fills the first free slot and the break stops it there: at most
                            // one new falling star per shooting star per frame. For example, a
                            // star starting at y 300 with speed 10 reaches y 180 after 12 frames
                            // and only then passes the y test.
                            if ( shootingX[i] > FALL_STAR_X &&
                                shootingX[i] < width && 
                                shootingY[i] > 0 &&
                                shootingY[i] < FALL_STAR_Y ) {
                                    
                                // The falling star appears up to 239 pixels left of the shooting
                                // star, at the same height, and falls 5 to 44 pixels per frame.
                                fallX[j] = shootingX[i] - rnd.nextInt(FALL_STAR_X);
                                fallY[j] = shootingY[i];
                                fallSpeed[j] = rnd.nextInt(FALL_STAR_MOVE_RANGE) + (FALL_STAR_MOVE_RANGE/8);
                                loopCount++;
                                if ( loopCount >= maxGenerated) {
                                }
                                break;
                            }
                        }
                    }

                    // draw fall star one by one
                    for (int i = 0; i < fallX.length; ++i) {
                        if (fallX[i] == -1) {
                            continue;
                        }

                        fallY[i] += fallSpeed[i];

                        KGraphics.drawImage(fallX[i], fallY[i], star);
                    }

                    KGraphics.unlock(true);

                }
                // Both images are released before screenB is drawn.
                screen.dispose();
                star.dispose();

                screenB.setXpos(origXpos);
                
                KGraphics.lock();
                DrawManager.fireAtOnce(screenB, false);
                KGraphics.unlock(true);

            } // if (screenB != null)

        } catch (Exception e) {
            Logger.out(Logger.ERROR, e.getMessage());
            e.printStackTrace();
        }  finally {
            if(screenB != null) {
                screenB.setXpos(origXpos);
            }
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
