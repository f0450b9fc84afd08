/*
 * Plays a transition that tiles the display with translucent 32-pixel boxes, one per frame, in a
 * clockwise spiral from the top-left corner inward, and then draws screenB. The frame count equals
 * the number of cells in a grid rounded up to cover the display. Only the box position, the
 * direction and the ring count carry from one frame to the next. Boxes are never cleared, so each
 * frame adds to what the display already shows.
 */
package sog.effect;

import sog.component.KForm;
import sog.core.KGraphics;
import sog.core.KSound;
import sog.fw.DrawManager;
import sog.fw.TransitionInterface;
import sog.util.Logger;

/**
 * 소용돌이 이펙...왼쪽 위에서 시작하여 안쪽으로 나선형으로 그려나간다.
 */
public class Swirl  implements TransitionInterface {

    private static final int SLEEP_TIME = 1;
    private static final int SIZE_BOX = 32;
    private String soundFileName;
    
    private static final int GO_RIGHT = 0;
    private static final int GO_LEFT = 1;
    private static final int GO_UP = 2;
    private static final int GO_DOWN = 3;

    /**
     * screenA is not used; with a null screenB only the sound plays.
     */
    public void execute(KForm screenA, KForm screenB){
        int origXpos = 0;
        
        KSound sound = null;
        
        try {

            if (soundFileName != null && !"".equals(soundFileName.trim())) {
                sound = new KSound(EffectResource.SOUND_FILE_DIR_PATH + soundFileName);
                sound.play();
            }

            if (screenB != null) {
                int width = KGraphics.getDispWidth();
                int height = KGraphics.getDispHeight();

                // Rounding up means a partial edge column or row still gets boxes: a 960 by 540
                // display gives 30 by 17 cells, so 510 frames.
                int w = (int) Math.ceil(width/(double)SIZE_BOX);
                int h = (int) Math.ceil(height/(double)SIZE_BOX);
                int loop = w * h;
                // weight counts finished rings. Each boundary test pulls in by 32 * weight pixels,
                // so later laps stay inside the earlier ones.
                int weight = 0;
                
                int direction = GO_RIGHT;
                
                int startX = 0;
                int startY = 0;
                
                for (int i = 0; i < loop; i++) {
                    KGraphics.lock();

                    
                    KGraphics.setColor(KGraphics.getRGB(0, 0, 0, 160));
                    KGraphics.fillRect(startX, startY, SIZE_BOX, SIZE_BOX);
                    KGraphics.setColor(KGraphics.getRGB(255, 255, 255, 160));
                    KGraphics.drawRect(startX, startY, SIZE_BOX, SIZE_BOX);

                    KGraphics.unlock(true);
                    
                    // A blocked move turns clockwise and steps one box in the new direction within
                    // the same frame, so a turn costs no frame.
                    switch (direction) {
                        case GO_RIGHT:
                            if ( startX + SIZE_BOX + (SIZE_BOX * weight) < width) {
                                startX += SIZE_BOX;
                            } else {
                                direction = GO_DOWN;
                                startY += SIZE_BOX;
                            }
                            break;

                        case GO_LEFT:
                            if ( startX - SIZE_BOX - (SIZE_BOX * weight) >= 0) {
                                startX -= SIZE_BOX;
                            } else {
                                direction = GO_UP;
                                startY -= SIZE_BOX;
                            }
                            break;

                        case GO_UP:
                            // The strict > 0 stops the first upward run at y 32, below the top row
                            // already drawn. The turn to the right then starts ring 1, whose right
                            // run stops one column short of the edge.
                            if ( startY - SIZE_BOX - (SIZE_BOX * weight) > 0) {
                                startY -= SIZE_BOX;
                            } else {
                                direction = GO_RIGHT;
                                startX += SIZE_BOX;
                                weight += 1;
                            }
                            break;

                        case GO_DOWN:
                            if ( startY + SIZE_BOX + (SIZE_BOX * weight) < height) {
                                startY += SIZE_BOX;
                            } else {
                                direction = GO_LEFT;
                                startX -= SIZE_BOX;
                            }
                            break;

                        default:
                            break;
                    }
                    
                    try {
                        Thread.sleep(SLEEP_TIME*10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }                    
                }

                // origXpos stays 0 in this method, so screenB is placed at x 0 before its final
                // draw.
                screenB.setXpos(origXpos);
                
                KGraphics.lock();
                                    
                DrawManager.fireAtOnce(screenB, false);
                
                KGraphics.unlock(true);

            } // if (screenB != null)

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
