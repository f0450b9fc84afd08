package sog.effect;

import java.util.Hashtable;

import sog.component.KForm;
import sog.core.KGraphics;
import sog.core.KImage;
import sog.core.KSound;
import sog.fw.DrawManager;
import sog.fw.TransitionInterface;
import sog.util.Logger;

/**
 * 오른 쪽에서 왼 쪽으로 페이지가 넘어오는 효과
 * <p>
 * 효과의 속도를 의미하는 Sleep Time(Millisecond)을 {@link SLEEP_MIN_VALUE SLEEP_MIN_VALUE}과 {@link SLEEP_MAX_VALUE SLEEP_MAX_VALUE} 논의하여 최적화 값을 찾아야한다. 
 */
public class RightToLeft implements TransitionInterface {
    /**
     * 프로퍼티가 없는 경우 디폴트로 설정되는 sleep time.(밀리세컨드 단위)
     * <p>
     * {@link SLEEP_MIN_VALUE} 이나 {@link SLEEP_MAX_VALUE} 등의 논의를 진행하여 최적화 값을 찾아야한다.
     */
    public static final int DEFAULT_SLEEP = 10;

    /**
     * 한 프레임에 이동하는 픽셀.
     */
    public static final int DEFAULT_MOVE = 40;

    /**
     * 최소 파라미터 값.
     * 
     * <p>논의가 필요한 부분임</p>
     */
    public static final int SLEEP_MIN_VALUE = 1;

    /**
     * 최대 파라미터 값.
     * 
     * <p>논의가 필요한 부분임</p>
     */
    public static final int SLEEP_MAX_VALUE = 100;    

    /** 한 프레임에 이동하는 픽셀 수. */
    private final int movePixel = DEFAULT_MOVE;

    /** 프로퍼티, 파라미터에 의한 스레드가 잠자고 있는 시간. */
    private int sleepTime = DEFAULT_SLEEP;

    /** 파라미터와 그 값을 저장하는 해쉬 테이블. */
    private final Hashtable properties = new Hashtable();

    /** 이펙트시 사용할 사운드파일 이름 */
    private String soundFileName;

    /**  프로퍼티 중 빠르기를 설정하는 옵션의 명칭. */
    private static final String NAME_OF_OPTION1 = "option1";
        
    /**
     * Speed is set only through the "option1" property, which is read when execute runs.
     */
    public RightToLeft(){}

    /**
     * screenA에서 screenB로 넘어가는 effect 구현.
     * @param screenA a-screen
     * @param screenB b-screen
     */
    public void execute(KForm screenA, KForm screenB){
        int origXpos = 0;
        if(screenB != null){
            origXpos = screenB.getXpos();
            screenB.setXpos(1*KGraphics.getDispWidth());
        }
        
    	// Fallback sleep time when "option1" is absent.
    	int height = KGraphics.getDispHeight();
    	int width = KGraphics.getDispWidth();
    	int x = 0;
        KImage rectImage = null;
        KSound sound = null;

    	try{

            if (soundFileName != null && !"".equals(soundFileName.trim())) {
                sound = new KSound(EffectResource.SOUND_FILE_DIR_PATH + soundFileName);
                sound.play();
            }  

    	    // 프로퍼티파라미터의 처리.
            if ( properties.containsKey(NAME_OF_OPTION1) &&
                properties.get(NAME_OF_OPTION1) != null) {

                int paramValue = Integer.parseInt((String) properties.get(NAME_OF_OPTION1));

                if ( paramValue >= SLEEP_MIN_VALUE && paramValue <= SLEEP_MAX_VALUE) {
                    sleepTime = paramValue;
                } else if ( paramValue < SLEEP_MIN_VALUE) {
                    sleepTime = SLEEP_MIN_VALUE;
                } else if ( paramValue > SLEEP_MAX_VALUE) {
                    sleepTime = SLEEP_MAX_VALUE;
                }
            }

            // Snapshot of screenA, redrawn under screenB on every frame.
            rectImage = KGraphics.getRectImage(0, 0, width, height);

            if (screenB != null) {        
                // screenB slides in from the right edge by movePixel per frame until it passes its
                // own position. With a width of 240 and origXpos 0, the frames are drawn at x 240,
                // 200, ..., 40.
                for(x = width; x > origXpos; x -= movePixel){
                    try{
                        screenB.setXpos(x);

                        KGraphics.lock();                        

                        KGraphics.drawImage(0, 0, rectImage);
                        DrawManager.fireAtOnce(screenB, false);
                        
                        KGraphics.unlock(true);

                        Thread.sleep(sleepTime);                            
                    } catch (Exception e2) {                        
                    }
                }
                // The loop stops short of origXpos, so the last frame is drawn at the exact
                // position.
                screenB.setXpos(origXpos);
                KGraphics.lock();                        

                KGraphics.drawImage(0, 0, rectImage);
                DrawManager.fireAtOnce(screenB, false);
                
                KGraphics.unlock(true);
            }
    	}catch(Exception efx){
            Logger.out(Logger.ERROR, efx.getMessage());
            efx.printStackTrace();
        } finally {      
            if(screenB != null) {
                screenB.setXpos(origXpos);
            }
            if(rectImage != null) {
                rectImage.dispose();
                rectImage = null;
            }

            if (sound != null) {
                sound.dispose();
                sound = null;
            }
        }
    }

    /**
     * 이펙트의 속성을 저장한다. name에 해당하는 문자열이  
     * option1인 값을 Integer로 변환하여 sleepTime을 지정한다.
     * {@link #SLEEP_MIN_VALUE sleepTime의 최소값} 이나 
     * {@link #SLEEP_MAX_VALUE sleepTime의 최대값}과 비교하여 설정한다.
     * @param name 속성 이름
     * @param value 속성 값
     */
    public void addProperties(String name, String value){
	// Stored as given. The value is only parsed and clamped in execute.
	this.properties.put(name, value);
    }

    public void setSoundFileName(String soundFileName) {
        this.soundFileName = soundFileName;
    }

}
