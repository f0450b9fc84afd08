package sog.fw;

import sog.component.KForm;
import sog.core.KGraphics;
import sog.core.KImage;
import sog.util.Logger;

/**
 * Default <b>TransitionDefault</b> implementation that slides the next form onto the screen. <br>
 * Register it with KAplication.setTransition(Transition transition). <br>
 *
 */
public class TransitionDefault implements TransitionInterface{

	/**
	 * Slides from left to right
	 */
	public static final int	TYPE_LEFT_TO_RIGHT	=	0;
	/**
	 * Slides from right to left
	 */
	public static final int	TYPE_RIGHT_TO_LEFT	=	1;
	/**
	 * Slides from top to bottom
	 */
	public static final int	TYPE_TOP_TO_BOTTOM	=	2;
	/**
	 * Slides from bottom to top
	 */
	public static final int	TYPE_BOTTOM_TO_TOP	=	3;



	/**
	 * Default sleep time per step (ms). <br>
	 */
	public static final int DEFAULT_SLEEP = 10;


	/**
	 * Default move pixels per step
	 */
	public static final int DEFAULT_MOVE = 40;


	/**
	 * Transition type. <br>
	 */
	private int transType = TYPE_LEFT_TO_RIGHT;
	
	/**
	 * Move Pixel Size 
	 */
	private int movePixel = DEFAULT_MOVE;
	
	/**
	 * Sleep Time
	 */
	private int sleepTime = DEFAULT_SLEEP;

	
	
	/**
	 * Constructor <br>
	 * Sets the transition type. <br>
	 * - TransitionDefault.TYPE_LEFT_TO_RIGHT <br>
	 * - TransitionDefault.TYPE_RIGHT_TO_LEFT <br>
	 * - TransitionDefault.TYPE_TOP_TO_BOTTOM <br>
	 * - TransitionDefault.TYPE_BOTTOM_TO_TOP <br>
	 * @param type transition type
	 * @param pixel move pixels per step
	 * @param sleep sleep time per step (ms)
	 */
	public TransitionDefault(int type,int pixel,int sleep){
		transType = type;
		movePixel = pixel;
		sleepTime = sleep;
	}
	
	/**
	 * Constructor <br>
	 * Uses DEFAULT_MOVE and DEFAULT_SLEEP. <br>
	 * @param type transition type
	 */
	public TransitionDefault(int type){
		transType = type;
	}

	/* (non-Javadoc)
	 * @see sog.fw.TransitionInterface#execute(sog.component.KForm, sog.component.KForm)
	 */
	public void execute(KForm curForm, KForm nextForm) {
		int cHeight =  KGraphics.getDispHeight();
		int cWidth = KGraphics.getDispWidth();

		KImage img = null;
		
		int _movePixel = movePixel;
		
		
		try {
			
			// The current screen is captured once and redrawn under each frame, so the outgoing
			// form stays still while only nextForm moves.
			img = KGraphics.getRectImage(0, 0, cWidth, cHeight);
			
			switch ( transType ) {
				case TYPE_LEFT_TO_RIGHT:	 // LEFT -> RIGHT
					
					if ( nextForm == null ) 
						break;
					
					// Starts fully off the left edge. Example: width 240, target x 0, step 40
					// gives frames at -240, -200, ..., -40, then the exact position after the
					// loop.
					int x1 = 0 - nextForm.getWidth();
					int nextXpos = nextForm.getXpos();
					
					// The step can overshoot the target, so the loop stops short and the final
					// placement happens after it.
					while ( x1 < nextXpos ) {
						
						try{
							// Any exception in a frame is swallowed and the loop still advances,
							// so one failed frame does not end the animation.
							nextForm.setXpos(x1);
							
							KGraphics.lock();
							KGraphics.drawImage(0,0,img);							
							DrawManager.fireAtOnce(nextForm,false);
							KGraphics.unlock(true);	
							
							Thread.sleep(sleepTime);
							
						}catch(Exception e) {
							
						}
						// A step of zero or less never reaches the target and this loop does not
						// end.
						x1 += _movePixel;
					}
					
					// Restores the form's own position, since the last loop step may have stopped
					// up to one step short.
					nextForm.setXpos(nextXpos);
					
					KGraphics.lock();
					KGraphics.drawImage(0,0,img);					
					DrawManager.fireAtOnce(nextForm,false);
					KGraphics.unlock(true);					
									
						
					break;

				case TYPE_RIGHT_TO_LEFT: // RIGHT -> LEFT
					
					if ( nextForm == null  ) 
						break;
					
					nextXpos = nextForm.getXpos();
					// Starts at the right edge of the display.
					x1 = cWidth;
					
					while ( x1 > nextXpos ) {
						
						try{
							nextForm.setXpos(x1);
							
							KGraphics.lock();
							KGraphics.drawImage(0,0,img);							
							DrawManager.fireAtOnce(nextForm,false);							
							
							KGraphics.unlock(true);		
							Thread.sleep(sleepTime);
							
						}catch(Exception e) {
						}
						// Same rule as the other directions: a step of zero or less never
						// finishes.
						x1 -= _movePixel;
					}
					nextForm.setXpos(nextXpos);
					
					KGraphics.lock();
					KGraphics.drawImage(0,0,img);					
					DrawManager.fireAtOnce(nextForm,false);					
					KGraphics.unlock(true);					
					break;

				case TYPE_TOP_TO_BOTTOM:  // Top -> Bottom	
					
					if ( nextForm == null ) 
						break;
					
					int y1 = 0 - nextForm.getHeight();
					int nextYpos = nextForm.getYpos();
					
					while ( y1 < nextYpos ) {
						try{
							
							nextForm.setYpos(y1);							
							
							KGraphics.lock();
							KGraphics.drawImage(0,0,img);							
							DrawManager.fireAtOnce(nextForm,false);							
							KGraphics.unlock(true);		
							Thread.sleep(sleepTime);
							
						}catch(Exception e) {
							e.printStackTrace();
						}
						y1 += _movePixel;
					}
					
					nextForm.setYpos(nextYpos);
					
					KGraphics.lock();
					KGraphics.drawImage(0,0,img);					
					DrawManager.fireAtOnce(nextForm,false);					
					KGraphics.unlock(true);					
					
					break;
					
				case TYPE_BOTTOM_TO_TOP:   // Bottom -> Top

					if ( nextForm == null ) 
						break;
					
					nextYpos = nextForm.getYpos();
					// Starts at the bottom edge of the display.
					y1 = cHeight;
					
					while ( y1 > nextYpos ) {
						
						try{
							
							nextForm.setYpos(y1);
							
							KGraphics.lock();
							KGraphics.drawImage(0,0,img);							
							DrawManager.fireAtOnce(nextForm,false);							
							KGraphics.unlock(true);		
							Thread.sleep(sleepTime);
							
						}catch(Exception e) {
						}
						y1 -= _movePixel;
					}
					
					nextForm.setYpos(nextYpos);
				
					KGraphics.lock();
					KGraphics.drawImage(0,0,img);					
					DrawManager.fireAtOnce(nextForm,false);					
					KGraphics.unlock(true);	
					
					break;


			}
						
			
			
		}catch (Exception ee){
			Logger.out(Logger.ERROR, ee.getMessage());
			ee.printStackTrace();
		}finally{
			// The captured screen image is released on every path, including a null nextForm or an
			// unknown type, where nothing is drawn.
			if ( img != null ) {
				img.dispose();
				img = null;	
			}
		}

	}

	
	/* (non-Javadoc)
	 * @see sog.fw.TransitionInterface#addProperties(java.lang.String, java.lang.String)
	 */
	public void addProperties(String name, String value) {
		
	}

	/* (non-Javadoc)
	 * @see sog.fw.TransitionInterface#setSoundFileName(java.lang.String)
	 */
	public void setSoundFileName(String fileName) {
	}

}
