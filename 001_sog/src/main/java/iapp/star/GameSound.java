/*
 * Loads three background tracks and the sound effects once, then plays them through static calls
 * on one shared instance. Only one track plays at a time, because playBGM stops all tracks first.
 * Looping works by polling loopBGMWork, which restarts the current track once its listed play
 * length has passed. Every sound call catches and logs its exceptions instead of throwing them.
 */
package iapp.star;

import sog.component.KComponent;
import sog.core.KSound;
import sog.util.Logger;

public class GameSound {
    private static  GameSound   gameSound   = new GameSound();
    private static  boolean     gameSoundEnable   = false;
    
    
    public static final int  BGM_GAMETITILE        = 0;
    public static final int  BGM_GAMEPLAY          = 1;
    public static final int  BGM_GAMEOVER          = 2;
    private static final int MUSICDATAMAX        = 3;
    
    private KSound[]    ksMusicData;
    private int         bgmPlayIndexNow;
    private long        bgmStarTime;
    /**
     * Play length in milliseconds for each BGM index, in the same order as the BGM constants; for
     * example, the gameplay track restarts every 11000 ms.
     */
    private static int  playTimeMilliSec[] = {5000,11000,5000};

    
    public static final int     SE_OK       = 0;
    public static final int     SE_STAR     = 1;
    public static final int     SE_ENEMY    = 2;
    public static final int     SE_RIPPLE   = 3;
    private static final int    SEDATAMAX   = 4;
    private KSound[]            ksSEData;


    
    public static void init(){
        if(gameSoundEnable)     return;
        gameSoundEnable = true;
        
        try{
            gameSound.ksMusicData = new KSound[MUSICDATAMAX];   
            gameSound.ksMusicData[BGM_GAMETITILE]  = new KSound("component/sample4.mld");
            gameSound.ksMusicData[BGM_GAMEPLAY  ]  = new KSound("component/sample3.mld");
            gameSound.ksMusicData[BGM_GAMEOVER  ]  = new KSound("component/sample5.mld");
        }catch(Exception e ){
            Logger.out(Logger.ERROR, "Game.playInit BGM : "+e.toString() );
        }
        gameSound.bgmPlayIndexNow = 0;
        
        try{
            gameSound.ksSEData = new KSound[SEDATAMAX];   
            // Only slots 1 to 3 are filled, from se_1.mld to se_3.mld; slot 0 (SE_OK) is not
            // loaded here.
            for(int i=1;i<4;i++){
                gameSound.ksSEData[i]   = new KSound("se_"+i+".mld");
            }
        }catch(Exception e ){
            Logger.out(Logger.ERROR, "Game.playInit SE : "+e.toString() );
        }
    }
    
    /**
     * index must be one of the BGM constants; the start time recorded here is what loopBGMWork
     * measures against.
     */
    public static void playBGM(int index,KComponent kcom){
        try{
            stopBGM(kcom);
            gameSound.ksMusicData[index]  .play();
            gameSound.bgmPlayIndexNow   = index;
            gameSound.bgmStarTime       = System.currentTimeMillis();
        }catch(Exception e) {
            Logger.out(Logger.ERROR, "Game.playBGM : "+e.toString() );
        }
    }
    public static void stopBGM(KComponent kcom){
        try{
            for(int i=0;i<MUSICDATAMAX;i++)
                gameSound.ksMusicData[i].stop();
        } catch(Exception e ) {
            Logger.out(Logger.ERROR, "Game.stopBGM : "+e.toString() );
        }
    }
    // restarts the current BGM once its play length has elapsed
    public static void loopBGMWork(KComponent kcom){
        // bgmStarTime starts at 0, so before any playBGM the first call restarts track 0 at once.
        // After that, for example, the title track replays once more than 5000 ms have passed.
        if(System.currentTimeMillis() - gameSound.bgmStarTime > playTimeMilliSec[gameSound.bgmPlayIndexNow]){
            playBGM(gameSound.bgmPlayIndexNow,kcom);
        }
    }
    
    public static void playSE(int index){
        try{
            gameSound.ksSEData[index].play();
        } catch(Exception e ){
            Logger.out(Logger.ERROR, "Game.playSE : "+e.toString() );
        }
    } 

    
}
