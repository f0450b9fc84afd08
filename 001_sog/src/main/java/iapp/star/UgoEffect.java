/*
 * Animates particles made from stamp images over a picture, using int coordinates and a shared
 * draw counter. The three add methods spawn particles at a stamp's position, each with its own
 * motion and scaling. draw first runs the picture's stamps, then moves, resizes, ages and draws
 * each particle, then lays the picture's frame image over everything at the origin, and finally
 * advances the counter. Images are fetched with drawCnt/5 as the last argument, so they change
 * every 5 draw calls. init must come before any add or draw call.
 */
package iapp.star;

import java.util.Random;
import java.util.Vector;

import sog.core.KGraphics;
import sog.core.KImage;

public class UgoEffect {
    private static  UgoEffect      geffect     = new UgoEffect();
    private static  boolean      geffectEnable   = false;
    
    
    public static class GEffectTip {
        private int     px;
        private int     py;
        private int     vx;
        private int     vy;
        
        private int     sx;
        private int     sy;
        private int     stampAId;
        private KImage  kimg;
        private int      ax;
        private int      ay;
        private int     esx;
        private int     esy;
        private int     scale;
        private int     lifeTime;

        /**
         * The stamp's image fetched with 0 fixes the base size sx, sy, which is used as the source
         * size on every later draw. The drawn size starts equal to it, with scale 100 meaning no
         * resizing.
         */
        GEffectTip(int x,int y,int srcStampAId){
            px  = x;
            py  = y;
            
            vx   = 0;
            vy   = 0;
            
            ax   = 0;
            ay   = 0;
            
            scale   = 100;
            lifeTime= 0;
            stampAId= srcStampAId;
            kimg    = UgopicParts.getItemImage(1,srcStampAId,0);
            sx      = kimg.getWidth();
            sy      = kimg.getHeight();
            
            esx     = sx;
            esy     = sy;
        }
    }
    
    private Random    rnd;
    private Vector    gefeTip;  
    private int       drawCnt;
    
    public static void init(){
        if(geffectEnable)   return;
        geffectEnable = true;
        geffect.rnd = new Random();
        geffect.gefeTip = new Vector();
        geffect.drawCnt = 0;
    }
    
    /**
     * Adds 8 copies per level at the stamp's position with no motion and scale 100, so they
     * overlap exactly and last 10 frames.
     */
    public static void addEffect_TypeA(UgopicBookData.UgoStampData gstgTip,int level){
        for(int i=0;i<(1 * 8 * level);i++){
            GEffectTip gepTip = new GEffectTip(gstgTip.px,gstgTip.py,gstgTip.stampAId);
            
            gepTip.lifeTime = 10;
    
            geffect.gefeTip.addElement(gepTip);
        }
    }
    /**
     * Adds 8 particles per level with vx in -5..4 and vy in 0..9, where ay 1 adds 1 to vy each
     * frame; each shrinks to 90 percent per frame over 30 frames.
     */
    public static void addEffect_TypeB(UgopicBookData.UgoStampData gstgTip,int level){
        for(int i=0;i<(1 * 8 * level);i++){
            GEffectTip gepTip = new GEffectTip(gstgTip.px,gstgTip.py,gstgTip.stampAId);
            gepTip.vx   = (geffect.rnd.nextInt(10) - 5) * 1;
            gepTip.vy   = geffect.rnd.nextInt(10);
            gepTip.ax   = 0;
            gepTip.ay   = 1;
            gepTip.scale   = 90;
            gepTip.lifeTime= 30;
    
            geffect.gefeTip.addElement(gepTip);
        }
    }
    /**
     * Adds one particle per level with vx and vy in steps of 5 from -25 to 20, growing 20 percent
     * per frame for 10 frames: a 40-pixel image becomes 48, then 57.
     */
    public static void addEffect_TypeC(UgopicBookData.UgoStampData gstgTip,int level){
        for(int i=0;i<(1 * 1 * level);i++){
            GEffectTip gepTip = new GEffectTip(gstgTip.px,gstgTip.py,gstgTip.stampAId);
            
            gepTip.vx   = (geffect.rnd.nextInt(10) - 5) * 5;
            gepTip.vy   = (geffect.rnd.nextInt(10) - 5) * 5;
            gepTip.ax   = 0;
            gepTip.ay   = 0;
            gepTip.scale   = 120;
            gepTip.lifeTime= 10;
    
            geffect.gefeTip.addElement(gepTip);
        }
    }
    
    /**
     * Call this once per frame, since each call moves every particle one step and advances
     * drawCnt.
     */
    public static void draw(int pictureIndex){
        UgopicData.runUgoStamp(pictureIndex,geffect.drawCnt);
        
        for(int i=0;i<geffect.gefeTip.size();i++){
            GEffectTip gepTip = (GEffectTip)geffect.gefeTip.elementAt(i);
            
            gepTip.px = gepTip.px + gepTip.vx;
            gepTip.py = gepTip.py + gepTip.vy;
            gepTip.vx = gepTip.vx + gepTip.ax;
            gepTip.vy = gepTip.vy + gepTip.ay;
    
            // scale the tip and keep it centred on its previous size
            long bsx = gepTip.esx;
            long bsy = gepTip.esy;
            // esx is an int, so this product is int arithmetic; bsx is a long, which makes the
            // offset a long and needs the cast back to int.
            gepTip.esx = gepTip.esx * gepTip.scale / 100;
            gepTip.esy = gepTip.esy * gepTip.scale / 100;
            gepTip.px = (int)(gepTip.px + (bsx - gepTip.esx) / 2);
            gepTip.py = (int)(gepTip.py + (bsy - gepTip.esy) / 2);
            
            gepTip.lifeTime = gepTip.lifeTime - 1;
            // A particle with lifeTime n is drawn n times; i is stepped back after a removal so
            // the element shifted into slot i is not skipped.
            if(gepTip.lifeTime < 0)
                geffect.gefeTip.removeElementAt(i--);
            else{
                // The image is fetched again on every draw so the particle follows the stamp's
                // animation: drawCnt 0 to 4 passes 0, and 5 to 9 passes 1.
                gepTip.kimg = UgopicParts.getItemImage(1,gepTip.stampAId,geffect.drawCnt/5);
                KGraphics.drawScaledImage(gepTip.px,gepTip.py,
                                          gepTip.esx,gepTip.esy,
                                          0,0,gepTip.sx,gepTip.sy,gepTip.kimg);
            }
        }

        // -1 means the picture has no frame; otherwise the frame image is drawn last, so it covers
        // the stamps and the particles.
        int frameAId = UgopicData.getPictureUgoFrame(pictureIndex);
        if(frameAId != -1){
            KImage frameImage = UgopicParts.getItemImage(3,frameAId,geffect.drawCnt/5);
            KGraphics.drawImage(0,0,frameImage);
        }
        
        // The counter grows on every draw, even when there are no particles.
        geffect.drawCnt++;
    }
}
