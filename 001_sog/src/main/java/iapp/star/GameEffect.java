/*
 * Keeps one shared list of short-lived particles copied from stage tips. Each particle is either
 * an image or a text, and the list is advanced and drawn frame by frame. The add methods build
 * particles with a starting velocity, acceleration, per-frame scale percentage and life in frames,
 * then append them. draw moves, resizes, ages and renders every particle in one pass and drops the
 * expired ones. init must run first, because the random source and the list stay null until it
 * does.
 */
package iapp.star;

import java.util.Random;
import java.util.Vector;

import sog.core.KFont;
import sog.core.KGraphics;

public class GameEffect{
    /**
     * The single instance that holds the state; every public method is static and works through
     * it.
     */
    private static  GameEffect geffect     = new GameEffect();
    private static  boolean     geffectEnable   = false;
    
    public static class GEffectTip extends  Game.GStageTip{
        public static final int EFFECTTYPE_NON      = 0;
        
        public static final int EFFECTTYPE_IMAGE    = 0;
        public static final int EFFECTTYPE_TEXT     = 1;
        
        
        private int     effectType;
        private long    ax;
        private long    ay;
        private long    esx;
        private long    esy;
        private int     scale;
        private int     lifeTime;
        private String  text;
        
        
        /**
         * Sets the type and position through the base init, then clears the motion and scaling
         * fields; each add method fills in its own values after construction.
         */
        GEffectTip(int tipType,long x,long y){
            super.init(tipType,x,y);
            
            effectType  = EFFECTTYPE_NON;
            ax   = 0;
            ay   = 0;
            
            esx  = 0;
            esy  = 0;
            scale   = 0;
            lifeTime= 0;
        }
    }
    Random   rnd;
    private Vector   gefeTip;  
    
    public static void init(){
        // Repeated calls do nothing, so the list and the random source are created only once.
        if(geffectEnable)   return;
        geffectEnable = true;
        geffect.rnd = new Random();
        geffect.gefeTip = new Vector();
    }
    
    /**
     * Spawns one particle at the given point; its life in frames equals the scale percentage, so
     * scale 90 is drawn 90 times and shrinks to 90 percent each frame.
     */
    public static void addEffect_Player(Game.GStageTip gstgTip,long x,long y,int scale){
        GEffectTip gepTip = new GEffectTip(gstgTip.type,x,y);
        
        gepTip.effectType = GEffectTip.EFFECTTYPE_IMAGE;
        // vx falls in -5..4 and vy in 0..9; ay 1 adds 1 to vy on every frame, so the particle
        // speeds up along positive y.
        gepTip.vx   = (geffect.rnd.nextInt(10) - 5) * 1;
        gepTip.vy   = geffect.rnd.nextInt(10);
        gepTip.ax   = 0;
        gepTip.ay   = 1;
        
        // The drawn size starts at the base size sx, sy, and the image is shared with the source
        // tip.
        gepTip.esx  = gepTip.sx;
        gepTip.esy  = gepTip.sy;
        gepTip.kimg = gstgTip.kimg;
        
        gepTip.scale   = scale;
        gepTip.lifeTime= scale;

        geffect.gefeTip.addElement(gepTip);
    }
    public static void addEffect_PlayerDamage(Game.GStageTip gstgTip,int level){
        // Spawns 8 particles per level at the source tip's position (16 for level 2), each
        // shrinking to 90 percent per frame over 30 frames.
        for(int i=0;i<(1 * 8 * level);i++){
            GEffectTip gepTip = new GEffectTip(gstgTip.type,gstgTip.px,gstgTip.py);
            
            gepTip.effectType = GEffectTip.EFFECTTYPE_IMAGE;
            gepTip.vx   = (geffect.rnd.nextInt(10) - 5) * 1;
            gepTip.vy   = geffect.rnd.nextInt(10);
            gepTip.ax   = 0;
            gepTip.ay   = 1;
            
            gepTip.esx  = gepTip.sx;
            gepTip.esy  = gepTip.sy;
            gepTip.kimg = gstgTip.kimg;
            
            gepTip.scale   = 90;
            gepTip.lifeTime= 30;
    
            geffect.gefeTip.addElement(gepTip);
        }
    }
    public static void addEffect_Star(Game.GStageTip gstgTip,int level){
        // Spawns one particle per level with vx and vy in steps of 5 from -25 to 20 and no
        // acceleration, growing by 20 percent each frame for 10 frames.
        for(int i=0;i<(1 * 1 * level);i++){
            GEffectTip gepTip = new GEffectTip(gstgTip.type,gstgTip.px,gstgTip.py);
            
            gepTip.effectType = GEffectTip.EFFECTTYPE_IMAGE;
            gepTip.vx   = (geffect.rnd.nextInt(10) - 5) * 5;
            gepTip.vy   = (geffect.rnd.nextInt(10) - 5) * 5;
            gepTip.ax   = 0;
            gepTip.ay   = 0;
            
            gepTip.esx  = gepTip.sx;
            gepTip.esy  = gepTip.sy;
            gepTip.kimg = gstgTip.kimg;
            
            gepTip.scale   = 120;
            gepTip.lifeTime= 10;
    
            geffect.gefeTip.addElement(gepTip);
        }
    }

    /**
     * Adds a single stationary copy of the tip that grows by 20 percent per frame for 20 frames;
     * draw re-centres it, so it widens around its middle.
     */
    public static void addEffect_Ripple(Game.GStageTip gstgTip,int level){
        GEffectTip gepTip = new GEffectTip(gstgTip.type,gstgTip.px,gstgTip.py);
        gepTip.effectType = GEffectTip.EFFECTTYPE_IMAGE;
        gepTip.vx   = 0;
        gepTip.vx   = 0;
        gepTip.ax   = 0;
        gepTip.ay   = 0;
        
        gepTip.esx  = gepTip.sx;
        gepTip.esy  = gepTip.sy;
        gepTip.kimg = gstgTip.kimg;
        
        gepTip.scale   = 120;
        gepTip.lifeTime= 20;

        geffect.gefeTip.addElement(gepTip);
    }
    
    /**
     * Text particles never set esx, esy or scale, so these stay 0 and the re-centring in draw adds
     * nothing; the text stays at the tip position for 30 frames.
     */
    public static void addEffect_Text(Game.GStageTip gstgTip,String text){
        GEffectTip gepTip = new GEffectTip(gstgTip.type,gstgTip.px,gstgTip.py);
        
        gepTip.effectType = GEffectTip.EFFECTTYPE_TEXT;
        gepTip.vx   = 0;
        gepTip.vy   = 0;
        gepTip.ax   = 0;
        gepTip.ay   = 0;
        
        gepTip.text = text;
        gepTip.lifeTime= 30;
        
        
        geffect.gefeTip.addElement(gepTip);
    }
    
    /**
     * Call this once per frame, since each call both advances and draws every particle. scrollPosY
     * is added only when drawing, so stored positions stay in stage coordinates.
     */
    public static void draw(long scrollPosY){
        for(int i=0;i<geffect.gefeTip.size();i++){
            GEffectTip gepTip = (GEffectTip)geffect.gefeTip.elementAt(i);
            
            // Position moves by the old velocity before the acceleration is applied: with py 100,
            // vy 3 and ay 1, the first call gives py 103 and vy 4.
            gepTip.px = gepTip.px + gepTip.vx;
            gepTip.py = gepTip.py + gepTip.vy;
            gepTip.vx = gepTip.vx + gepTip.ax;
            gepTip.vy = gepTip.vy + gepTip.ay;
    
            // scale the tip and keep it centred on its previous size
            long bsx = gepTip.esx;
            long bsy = gepTip.esy;
            // Example: esx 40 at scale 90 becomes 36, and px moves right by (40-36)/2 = 2; at
            // scale 120 it becomes 48, and px moves left by 4. Integer division drops fractions at
            // each step, so repeated shrinking ends at 0.
            gepTip.esx = gepTip.esx * gepTip.scale / 100;
            gepTip.esy = gepTip.esy * gepTip.scale / 100;
            gepTip.px = gepTip.px + (bsx - gepTip.esx) / 2;
            gepTip.py = gepTip.py + (bsy - gepTip.esy) / 2;
            
            // A particle with lifeTime n is drawn n times and removed on call n+1. Decrementing i
            // after a removal keeps the element that shifts into slot i from being skipped.
            gepTip.lifeTime = gepTip.lifeTime - 1;
            if(gepTip.lifeTime < 0)
                geffect.gefeTip.removeElementAt(i--);
            else{
                switch(gepTip.effectType){
                case GEffectTip.EFFECTTYPE_IMAGE:
                    KGraphics.drawScaledImage((int)gepTip.px,(int)(gepTip.py + scrollPosY),
                                              (int)gepTip.esx,(int)gepTip.esy,
                                              0,0,(int)gepTip.sx/2,(int)gepTip.sy/2,
                                             gepTip.kimg);
                    break;
                case GEffectTip.EFFECTTYPE_TEXT:
                    // Colour and font are set through static calls right before each string, so
                    // the text's look does not depend on what was drawn earlier.
                    KGraphics.setColor(KGraphics.getRGB(0xff, 0x00, 0x00, 0xff));
                    KFont.initDefault(KFont.FACE_SYSTEM,30);
                    KGraphics.drawString((int)gepTip.px,(int)(gepTip.py + scrollPosY), gepTip.text);
                    break;
                }
            }
        }
    }
    
}
