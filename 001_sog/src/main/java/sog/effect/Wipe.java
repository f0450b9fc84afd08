/*
 * Plays a two-phase venetian-blind transition. Over 16 frames, translucent black bands grow from 0
 * to 15 pixels tall at the top of every 15-pixel strip of the captured display until they cover
 * it. Then screenB is drawn and captured, the bands shrink from 15 back to 0 over it, and a plain
 * draw of screenB ends the effect. screenB is held one display width to the right during the first
 * phase.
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
 *  a장면을 b가 지워가는 효과.
 *  Sleep Time(Millisecond)을 {@link #SLEEP_TIME SLEEP_TIME}에
 *  지정할 수 있다.
 */
public class Wipe implements TransitionInterface {

    /**
     * 속도를 조절하기 위해서  값을 조절할 수 있다.
     * 수치가 높을수록 천천히 진행된다.
     */
    private static final int SLEEP_TIME = 10;
    private static final int SIZE = 15;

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

                // One band per strip. j runs to lines inclusive so a partial strip at the bottom
                // is covered too: a 545-pixel display has 36 full strips plus a band at y 540.
                int lines = height / SIZE;

                for(int i = 0; i <= SIZE; ++i){
                    KGraphics.lock();

                    KGraphics.drawImage(0, 0, screen);
                    for(int j = 0; j <= lines; ++j){
                        KGraphics.setColor(KGraphics.getRGB(0, 0, 0, 180));
                        // The band height i runs from 0 to 15, so in the last frame the bands
                        // touch and cover the whole display.
                        KGraphics.fillRect(0, j*SIZE, width, i);
                    }
                    KGraphics.unlock(true);

                    try {
                        Thread.sleep(SLEEP_TIME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                screen.dispose();
                screen = null;


                screenB.setXpos(origXpos);
                KGraphics.lock();
                DrawManager.fireAtOnce(screenB, false);

                // Captured before the black fill below, so the image holds screenB while the
                // display itself is painted black.
                screen = KGraphics.getRectImage(0, 0, width, height);

                KGraphics.setColor(KGraphics.getRGB(0, 0, 0));
                KGraphics.fillRect(0, 0, width, height);

                KGraphics.unlock(true);

                for(int i = SIZE; i >= 0; --i){
                    KGraphics.lock();

                    KGraphics.drawImage(0, 0, screen);
                    for(int j = 0; j <= lines; ++j){
                        KGraphics.setColor(KGraphics.getRGB(0, 0, 0, 180));
                        // Same band layout in reverse; at i 0 the bands have no height and screenB
                        // shows in full.
                        KGraphics.fillRect(0, j*SIZE, width, i);
                    }
                    KGraphics.unlock(true);

                    try {
                        Thread.sleep(SLEEP_TIME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                screen.dispose();
                screen = null;

                KGraphics.lock();
                DrawManager.fireAtOnce(screenB, false);
                KGraphics.unlock(true);
            }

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
