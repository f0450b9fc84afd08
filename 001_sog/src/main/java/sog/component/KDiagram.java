/*
 * Paints one simple shape inside the component's box and then draws the component's text over it.
 * The diagram code picks the shape: an edge line, ellipse, rectangle, rounded rectangle, triangle,
 * one- or two-way arrow, or a five-sided home-base outline. The rotation code picks which edge or
 * direction the shape uses. draw() reads the position from getDistance() and the size from the
 * component, and focus switches to the active background, the focus colour and a thicker border.
 * Arrows are built as closed point lists by drawTriangleArrowPoligonSet, which drawTriangleArrow
 * then fills and outlines. Each outline colour falls back from the focus colour to the border
 * colour, and a stroke is skipped when isValidColor rejects the colour.
 */
package sog.component;

import sog.core.KFont;
import sog.core.KGraphics;
import sog.fw.Distance;
import sog.fw.Event;
import sog.fw.FontType;

/**
 * Shape and rotation are plain int fields that setDiagram and setRotate set without checks; draw()
 * reads them on each call.
 */
public class KDiagram extends KComponent{

	/**
	 * Shape codes compared against the diagram field in draw(). A value outside 0–7 draws no
	 * shape, but the text is still drawn.
	 */
	public static final int TYPE_LINE = 0;
	public static final int TYPE_ELLIPSE = 1;
	public static final int TYPE_RECT = 2;
	public static final int TYPE_ROUNDRECT = 3;
	public static final int TYPE_ARROW = 4;
	public static final int TYPE_ARROW_BOTH = 5;
	public static final int TYPE_TRIANGLE = 6;
	public static final int TYPE_HOMEBASE = 7;
	
	/**
	 * NONE and TRIANGLE say what sits at an arrow end, while H and V give the shaft direction. The
	 * two pairs reuse 0 and 1 but go into different parameters, so they never get compared with
	 * each other.
	 */
	private static final int KARROW_TYPE_NONE = 0;
	private static final int KARROW_TYPE_TRIANGLE = 1;
	private static final int KARROW_TYPE_H = 0;
	private static final int KARROW_TYPE_V = 1;
	
	/**
	 * Rotation codes 0–3 read by draw(). For each shape they choose the edge a line sits on or the
	 * direction a point faces.
	 */
	public final int ROT_0 = 0;
	public final int ROT_90 = 1;
	public final int ROT_180 = 2;
	public final int ROT_270 = 3;
	
	/**
	 * Corner value passed to every fillRoundRect and drawRoundRect call for TYPE_ROUNDRECT.
	 */
	private final int round = 16;
	
	/**
	 * Defaults to 0, which is TYPE_LINE, until setDiagram is called.
	 */
	private int diagram;
	private int rotate;
		
	/**
	 * Default size is 100 by 50; the position is left as KComponent sets it.
	 */
	public KDiagram() {	
		setWidth(100);
		setHeight(50);
		setDefault();
	}

	public KDiagram(int xpos, int ypos, int w, int h) {
		setXpos(xpos);
		setYpos(ypos);
		setWidth(w);
		setHeight(h);
		setDefault();
	}
	
	/**
	 * Both background colours are the same light grey, so focus changes the border and the text
	 * colour fallback but not the fill.
	 */
	private void setDefault() {
		setFont(new FontType(KFont.STYLE_PLAIN, 12));
		setAlign(5);
		setBorderColor(KGraphics.getRGB(0, 0, 0)); // Black
		setFocusColor(KGraphics.getRGB(255, 0, 0)); // Red
		setBgColor(KGraphics.getRGB(248, 248, 248));
		setBgColorActive(KGraphics.getRGB(248, 248, 248));
		setForeColor(KGraphics.getRGB(0, 0, 0));
		setForeColorActive(KGraphics.getRGB(0, 0, 0));
	}
	
	public void draw() { 
		setMyFont();
		Distance dis = getDistance();
		int x = dis.xPos;
		int y = dis.yPos;
		int width = getWidth();
		int height = getHeight();
		int rot = getRotate();
		// Border thickness: 3 when focused and 1 otherwise. It sets the line strip's thickness and
		// the number of rings in the rounded-rectangle loop.
		int bw = isFocused() ? 3 : 1;
		// A line is a filled strip bw pixels thick along one edge of the box. For example, a
		// 100x50 box at ROT_180 with focus gives a strip at y+47 that is 3 high and 100 wide.
		if (diagram == TYPE_LINE) {
			if (rot == ROT_0) { // Top edge
				height = bw;
			}
			else if (rot == ROT_90) { // Left edge
				width = bw;
			}
			else if (rot == ROT_180) { // Bottom edge
				y = y + height - bw;
				height = bw;
			}
			else if (rot == ROT_270) { // Right edge
				x = x + width - bw;
				width = bw;
			}
			
			// Use the focus colour when focused, fall back to the border colour if it is not
			// valid, and draw nothing if that is not valid either.
			int color;
			if (isFocused()) {
				color = getFocusColor();
				if (!isValidColor(color)) {
					color = getBorderColor();
				}
			}
			else {
				color = getBorderColor();
			}
			if (isValidColor(color)) {
				KGraphics.setColor(color);
				KGraphics.fillRect(x, y, width, height);
			}
		}
		else { 
			int color = 0;
			if (diagram == TYPE_ELLIPSE) {
				// The outline uses a size one smaller than the box, while the fill adds the 1 back
				// to cover the full box.
				width--;
				height--;
				// ELLIPSE
				if (isFocused()) {
					KGraphics.setColor(getBgColorActive());
					KGraphics.fillArc(x, y, width+1, height+1, 0, 360);
					color = getFocusColor();
					if (!isValidColor(color)) {
						color = getBorderColor();
					}
					if (isValidColor(color)) {
						KGraphics.setColor(color);
						KGraphics.drawArc(x, y, width, height, 0, 360);
						// Six extra arcs, each shifted 1 or 2 pixels inward and shrunk, thicken
						// the focused ellipse outline to about three pixels.
						KGraphics.drawArc(x+1, y, width-2, height, 0, 360);
						KGraphics.drawArc(x, y+1, width, height-2, 0, 360);
						KGraphics.drawArc(x+1, y+1, width-2, height-2, 0, 360);
						KGraphics.drawArc(x+2, y+1, width-4, height-2, 0, 360);
						KGraphics.drawArc(x+1, y+2, width-2, height-4, 0, 360);
						KGraphics.drawArc(x+2, y+2, width-4, height-4, 0, 360);
					}
					
				}
				else {
					KGraphics.setColor(getBgColor());
					KGraphics.fillArc(x, y, width+1, height+1, 0, 360);
					color = getBorderColor();
					if (isValidColor(color)) {
						KGraphics.setColor(color);
						KGraphics.drawArc(x, y, width, height, 0, 360);
					}
				}
			}
			else if (diagram == TYPE_RECT) {
				width--;
				height--;
				// RECTANGLE
				if (isFocused()) {
					KGraphics.setColor(getBgColorActive());
					KGraphics.fillRect(x, y, width+1, height+1);
					color = getFocusColor();
					if (!isValidColor(color)) {
						color = getBorderColor();
					}
					if (isValidColor(color)) {
						KGraphics.setColor(color);
						KGraphics.drawRect(x, y, width, height, 3, true);
					}					
				}
				else {
					KGraphics.setColor(getBgColor());
					KGraphics.fillRect(x, y, width+1, height+1);
					color = getBorderColor();
					if (isValidColor(color)) {
						KGraphics.setColor(color);
						KGraphics.drawRect(x, y, width, height);
					}
				}
			}
			else if (diagram == TYPE_ROUNDRECT) {
				width--;
				height--;
				// ROUNDED RECTANGLE
				int ARC_CONSTANT = 8;
				if (isFocused()) {
					KGraphics.setColor(getBgColorActive());
					KGraphics.fillRoundRect(x, y, width+1, height+1, round);
					color = getFocusColor();
					if (!isValidColor(color)) {
						color = getBorderColor();
					}
					if (isValidColor(color)) {
						KGraphics.setColor(color);
						// Each pass k draws one ring inset by k pixels. For k above 0 it adds two
						// copies widened by 2 horizontally or vertically to fill gaps between the
						// curves. With bw 3 that is 1 + 3 + 3 = 7 calls.
						int k = 0;
						while (k < bw) {
							KGraphics.drawRoundRect(x+k, y+k, width-k*2, height-k*2, round);
							if (k > 0) {
								KGraphics.drawRoundRect(x+k-1, y+k, width-k*2 + 2, height-k*2, round);
								KGraphics.drawRoundRect(x+k, y+k-1, width-k*2, height-k*2 + 2, round);
							}
							k++;
						}
					}					
				}
				else {
					KGraphics.setColor(getBgColor());
					KGraphics.fillRoundRect(x, y, width+1, height+1, round);
					if (isValidColor(getBorderColor())) {
						KGraphics.setColor(getBorderColor());
						KGraphics.drawRoundRect(x, y, width, height, round);
					}
				}
			}
			else if (diagram == TYPE_TRIANGLE) {
				// TRIANGLE
				int[] xPoints = null;
				int[] yPoints = null;
				// ROT_0 points right with its tip at (x+width-1, y+height/2), ROT_90 points up,
				// ROT_180 points left and ROT_270 points down. Each array repeats its first point
				// so drawPolyline closes the outline.
				if (rot == ROT_0) {
					xPoints = new int[]{x, x, x + width - 1, x};
					yPoints = new int[]{y, y + height - 1, y + height/2, y};
				}
				else if (rot == ROT_90) {
					xPoints = new int[]{x, x + width - 1, x + width/2, x};
					yPoints = new int[]{y + height - 1, y + height - 1, y, y + height - 1};
				}
				else if (rot == ROT_180) {
					xPoints = new int[]{x + width - 1, x + width - 1, x, x + width - 1};
					yPoints = new int[]{y, y + height - 1, y + height/2, y};
				}
				else if (rot == ROT_270) {
					xPoints = new int[]{x, x + width - 1, x + width/2, x};
					yPoints = new int[]{y, y, y + height - 1, y};
				}
				if (isFocused()) {
					KGraphics.setColor(getBgColorActive());
					KGraphics.fillPolygon(xPoints, yPoints);
					color = getFocusColor();
					if (!isValidColor(color)) {
						color = getBorderColor();
					}
					if (isValidColor(color)) {
						KGraphics.setColor(color);
						KGraphics.drawPolyline(xPoints, yPoints);
					}	
				}
				else {
					KGraphics.setColor(getBgColor());
					KGraphics.fillPolygon(xPoints, yPoints);
					if (isValidColor(getBorderColor())) {
						KGraphics.setColor(getBorderColor());
						KGraphics.drawPolyline(xPoints, yPoints);
					}
				}
			}
			else if (diagram == TYPE_ARROW) {
				// One-way Arrow
				if (rot == ROT_0) {
					drawTriangleArrow(x,y,width,height,KARROW_TYPE_H,KARROW_TYPE_NONE,KARROW_TYPE_TRIANGLE);
				}
				else if (rot == ROT_90) {
					drawTriangleArrow(x,y,width,height,KARROW_TYPE_V,KARROW_TYPE_TRIANGLE,KARROW_TYPE_NONE);
				}
				else if (rot == ROT_180) {
					drawTriangleArrow(x,y,width,height,KARROW_TYPE_H,KARROW_TYPE_TRIANGLE,KARROW_TYPE_NONE);
				}
				else if (rot == ROT_270) {
					drawTriangleArrow(x,y,width,height,KARROW_TYPE_V,KARROW_TYPE_NONE,KARROW_TYPE_TRIANGLE);
				}
			}
			else if (diagram == TYPE_ARROW_BOTH) {
				// Two-way Arrow
				if (rot == ROT_0 || rot == ROT_180) {
					drawTriangleArrow(x,y,width,height,KARROW_TYPE_H,KARROW_TYPE_TRIANGLE,KARROW_TYPE_TRIANGLE);
				}
				else if (rot == ROT_90 || rot == ROT_270) {
					drawTriangleArrow(x,y,width,height,KARROW_TYPE_V,KARROW_TYPE_TRIANGLE,KARROW_TYPE_TRIANGLE);
				}
			}
			else if (diagram == TYPE_HOMEBASE) {
				// HOMEBASE (ROT_0 points to the right)
				int w = width;
				int h = height;
				int[] X = new int[6];
				int[] Y = new int[6];
				if (rot == ROT_0) {
					X[0] = x; Y[0] = y;
					X[1] = x + w/2; Y[1] = y;
					X[2] = x + w - 1; Y[2] = y + h/2;
					X[3] = x + w/2; Y[3] = y + h - 1;
					X[4] = x; Y[4] = y + h - 1;
					X[5] = X[0]; Y[5] = Y[0];
				}
				else if (rot == ROT_180) {
					X[0] = x; Y[0] = y + h/2;
					X[1] = x + w/2; Y[1] = y;
					X[2] = x + w - 1; Y[2] = y;
					X[3] = x + w - 1; Y[3] = y + h - 1;
					X[4] = X[1]; Y[4] = y + h - 1;
					X[5] = X[0]; Y[5] = Y[0];
				}
				else if (rot == ROT_90) {
					X[0] = x; Y[0] = y;
					X[1] = x + w - 1; Y[1] = y;
					X[2] = x + w - 1; Y[2] = y + h/2;
					X[3] = x + w/2; Y[3] = y + h - 1;
					X[4] = x; Y[4] = y + h/2;
					X[5] = X[0]; Y[5] = Y[0];
				}
				else if (rot == ROT_270) {
					X[0] = x + w/2; Y[0] = y;
					X[1] = x + w - 1; Y[1] = y + h/2;
					X[2] = x + w - 1; Y[2] = y + h - 1;
					X[3] = x; Y[3] = y + h - 1;
					X[4] = x; Y[4] = y + h/2;
					X[5] = X[0]; Y[5] = Y[0];
				}
				if (isFocused()) {
					KGraphics.setColor(getBgColorActive());
					KGraphics.fillPolygon(X, Y);
					color = getFocusColor();
					if (!isValidColor(color)) {
						color = getBorderColor();
					}
					if (isValidColor(color)) {
						KGraphics.setColor(color);
						KGraphics.drawPolyline(X, Y);
					}					
				}
				else {
					KGraphics.setColor(getBgColor());
					KGraphics.fillPolygon(X, Y);
					if (isValidColor(getBorderColor())) {
						KGraphics.setColor(getBorderColor());
						KGraphics.drawPolyline(X, Y);
					}
				}
			}
		}
		// The text colour is chosen here, after all shape drawing, because the shape branches
		// change the current colour.
		if (isFocused()) {
			KGraphics.setColor(getForeColorActive());
		}
		else {
			KGraphics.setColor(getForeColor());
		}
		
		// The text box is the whole component box, not the edge strip of a line; x changes only in
		// the vertical arrow case below.
		x = dis.xPos;
		y = dis.yPos;
		int w = getWidth();
		int h = getHeight();
		// Vertical arrows: keep the text inside the middle third (the shaft).
		if((diagram == TYPE_ARROW || diagram == TYPE_ARROW_BOTH)
		 && (rot == ROT_90 || rot == ROT_270)){
			w = getWidth() / 3;
			x = x + w;
		}
		
		// A null text skips the string, so a diagram can be a bare shape.
		if(getText() != null){
			KGraphics.drawBoxString(x,y,w,h, getAlign(), getText());
		}
	}
	
	/**
	 * The array size is 5 points plus 3 per head: 5 with no head, 8 with one and 11 with two. That
	 * matches the points written by drawTriangleArrowPoligonSet, which fills these arrays in
	 * place.
	 */
	private void drawTriangleArrow(int x, int y, int w, int h, int shape, int startype, int endtype){

		{
			int X[] = null;
			int Y[] = null;
			
			int maxPoint = 5;
			int subPoints = 0;
			if(startype == KARROW_TYPE_TRIANGLE){subPoints+=3;}
			if(endtype == KARROW_TYPE_TRIANGLE){subPoints+=3;}
			
			X = new int[maxPoint+subPoints];
			Y = new int[maxPoint+subPoints];
			
			// Decrement 0 gives the full-size outline, which is used for the fill and for the
			// first border stroke.
			drawTriangleArrowPoligonSet(x,y,w,h,shape,startype,endtype,X,Y,0);
			
			if (isFocused()) {
				KGraphics.setColor(getBgColorActive());
				KGraphics.fillPolygon(X, Y);
				
				int color = getFocusColor();
				if (!isValidColor(color)) {
					color = getBorderColor();
				}
				if (isValidColor(color)) {
					KGraphics.setColor(color);
					KGraphics.drawPolyline(X, Y);
					int k = 0;
					// Each pass draws the outline k pixels further in, so the focused arrow's
					// border is 3 pixels thick like the other shapes'.
					while (k < 3) {
						// Rebuilding with decrement k moves every point inward, with the wing tips
						// moving 2 per step and the rest 1, so the strokes stack into a thick
						// border.
						drawTriangleArrowPoligonSet(x,y,w,h,shape,startype,endtype,X,Y,k);
						KGraphics.drawPolyline(X, Y);
						k++;
					}
				}					
			}
			else {
				KGraphics.setColor(getBgColor());
				KGraphics.fillPolygon(X, Y);
				if (isValidColor(getBorderColor())) {
					KGraphics.setColor(getBorderColor());
					KGraphics.drawPolyline(X, Y);
				}
			}
		}				
	}
	
	/**
	 * Writes an arrow outline into the caller's X and Y arrays. The outline starts at the shaft's
	 * start corner, runs round the start head if there is one, crosses to the end side, runs round
	 * the end head, and repeats the first point. Boxes under 3 pixels wide or high leave the
	 * arrays untouched.
	 */
	private void drawTriangleArrowPoligonSet(int x, int y, int w, int h, int shape, int startype, int endtype,int X[],int Y[], int decrement){
		int pt = 0;
		if(w <3 || h < 3){
			return;
		}
		if(shape == KARROW_TYPE_H){
			// For h=50: arrowHeight=17, half=8, yc=y+24, so the shaft runs from y+16 to y+32,
			// about a third of the height. The wings reach y and y+48 at decrement 0.
			int arrowHeight 		= (h + 2)/3;
			int arrowHeightPerTwo 	= (arrowHeight)/2;
			int yc 					= (h-1)/2+y;
			
			int yTop = yc-arrowHeightPerTwo+decrement;
			int yDown = yc+arrowHeightPerTwo-decrement;
			
			int startX = x+decrement;
			int endX = x+w-1-decrement;
			
			if(startype == KARROW_TYPE_TRIANGLE){
				// Each head takes w/3 of the length; with both heads the shaft is the middle
				// third, e.g. x+33 to x+66 for w=100.
				startX += (w/3);
				
				X[pt] = startX;
				Y[pt++] = yDown;
				
				X[pt] = startX;
				Y[pt++] = yc + (h-1)/2 - decrement*2;
				
				X[pt] = x+decrement;
				Y[pt++] = yc;
				
				X[pt] = startX;
				Y[pt++] = y+decrement*2;
				
				X[pt] = startX;
				Y[pt++] = yTop;
				
			}
			else {
				X[pt] = startX;
				Y[pt++] = yDown;
				
				X[pt] = startX;
				Y[pt++] = yTop;
			}
			
			if(endtype == KARROW_TYPE_TRIANGLE){
				endX -= (w/3);
				
				X[pt] = endX;
				Y[pt++] = yTop;
				
				X[pt] = endX;
				Y[pt++] = y+decrement*2;
				
				X[pt] = x+w-1 - decrement;
				Y[pt++] = yc;
				
				X[pt] = endX;
				Y[pt++] = yc + (h-1)/2 - decrement*2;
				
				X[pt] = endX;
				Y[pt++] = yDown;
				
			}
			else {
				X[pt] = endX;
				Y[pt++] = yTop;
				
				X[pt] = endX;
				Y[pt++] = yDown;
			}
			
			// Repeats the first point so drawPolyline returns to the start and closes the outline.
			X[pt] = startX;
			Y[pt++] = yDown;

		}
		else if(shape == KARROW_TYPE_V){
			
			// The vertical mirror of the horizontal case. For w=30: arrowWidth=10, half=5,
			// xc=x+14, so the shaft spans x+9 to x+19, matching the text strip that draw() uses
			// for vertical arrows.
			int arrowWidth = (w + 2)/3;
			int arrowWidthPerTwo = (arrowWidth)/2;
			int xc = (w-1)/2+x;
			
			int xLeft = xc-arrowWidthPerTwo + decrement;
			int xRight = xc+arrowWidthPerTwo - decrement;
			
			int startY = y+decrement;
			int endY = y+h-1-decrement;
			
			if(startype == KARROW_TYPE_TRIANGLE){
				startY+= (h/3);
				
				X[pt] = xRight;
				Y[pt++] = startY;
				
				X[pt] = xc + (w-1)/2 - decrement*2;
				Y[pt++] = startY;
				
				X[pt] = xc;
				Y[pt++] = y+decrement;
				
				X[pt] = x+decrement*2;
				Y[pt++] = startY;
				
				X[pt] = xLeft;
				Y[pt++] = startY;
				
			}
			else {
				X[pt] = xRight;
				Y[pt++] = startY;
				
				X[pt] = xLeft;
				Y[pt++] = startY;
			}
			if(endtype == KARROW_TYPE_TRIANGLE){
				endY-=(h/3);

				X[pt] = xLeft;
				Y[pt++] = endY;
				
				X[pt] = x+decrement*2;
				Y[pt++] = endY;
				
				X[pt] = xc;
				Y[pt++] = y + h - 1-decrement;
				
				X[pt] = xc + (w-1)/2 - decrement*2;
				Y[pt++] = endY;
				
				X[pt] = xRight;
				Y[pt++] = endY;
			}
			else {
				X[pt] = xLeft;
				Y[pt++] = endY;
				
				X[pt] = xRight;
				Y[pt++] = endY;
			}
			
			// Closes the outline by repeating the first point (xRight, startY).
			X[pt] = xRight;
			Y[pt++] = startY;

		}
	}
	
	/**
	 * A standalone version that builds, fills and outlines an arrow in one call with its own
	 * proportions. The head length is half the cross size (h/2 or w/2) instead of a third of the
	 * length, and the outline is single-width only.
	 */
	private void drawTriangleArrowSub(int x, int y, int w, int h, int shape, int startype, int endtype){

		int X[] = null;
		int Y[] = null;
		
		int maxPoint = 5;
		int subPoints = 0;
		if(startype == KARROW_TYPE_TRIANGLE){subPoints+=3;}
		if(endtype == KARROW_TYPE_TRIANGLE){subPoints+=3;}
		
		int pt = 0;
		
		X = new int[maxPoint+subPoints];
		Y = new int[maxPoint+subPoints];
		
		if(shape == KARROW_TYPE_H){
			// For h=50: arrowHeight=16, yc=y+24, and the shaft spans y+16 to y+32. A start head
			// ends at x+25, and an end head starts at x+w-27.
			int arrowHeight = h/3;
			int yc = y+h/2-1;
			int yTop = yc-arrowHeight/2;
			int yDown = yc+arrowHeight/2;
			
			int startX = x;
			int endX = x+w-1;
			
			if(startype == KARROW_TYPE_TRIANGLE){
				startX += h/2;
				
				X[pt] = startX;
				Y[pt++] = yDown;
				
				X[pt] = startX;
				Y[pt++] = y+h-1;
				
				X[pt] = x;
				Y[pt++] = yc;
				
				X[pt] = startX;
				Y[pt++] = y;
				
				X[pt] = startX;
				Y[pt++] = yTop;
				
			}
			else {
				X[pt] = startX;
				Y[pt++] = yDown;
				
				X[pt] = startX;
				Y[pt++] = yTop;
			}
			
			if(endtype == KARROW_TYPE_TRIANGLE){
				endX -= (h/2+1);
				
				X[pt] = endX;
				Y[pt++] = yTop;
				
				X[pt] = endX;
				Y[pt++] = y;
				
				X[pt] = x+w-1;
				Y[pt++] = yc;
				
				X[pt] = endX;
				Y[pt++] = y+h-1;
				
				X[pt] = endX;
				Y[pt++] = yDown;
				
			}
			else {
				X[pt] = endX;
				Y[pt++] = yTop;
				
				X[pt] = endX;
				Y[pt++] = yDown;
			}
			
			X[pt] = startX;
			Y[pt++] = yDown;

		}
		else if(shape == KARROW_TYPE_V){
			
			// Same as the horizontal case with axes swapped. The head length is w/2 from the top,
			// and w/2+1 from the bottom for the end head.
			int arrowWidth = w/3;
			int xc = x+w/2-1;
			int xLeft = xc-arrowWidth/2;
			int xRight = xc+arrowWidth/2;
			
			int startY = y;
			int endY = y+h-1;
			
			if(startype == KARROW_TYPE_TRIANGLE){
				startY+= w/2;
				
				X[pt] = xRight;
				Y[pt++] = startY;
				
				X[pt] = x+w-1;
				Y[pt++] = startY;
				
				X[pt] = xc;
				Y[pt++] = y;
				
				X[pt] = x;
				Y[pt++] = startY;
				
				X[pt] = xLeft;
				Y[pt++] = startY;
				
			}
			else {
				X[pt] = xRight;
				Y[pt++] = startY;
				
				X[pt] = xLeft;
				Y[pt++] = startY;
			}
			if(endtype == KARROW_TYPE_TRIANGLE){
				endY-=(w/2+1);

				X[pt] = xLeft;
				Y[pt++] = endY;
				
				X[pt] = x;
				Y[pt++] = endY;
				
				X[pt] = xc;
				Y[pt++] = y + h - 1;
				
				X[pt] = x+w-1;
				Y[pt++] = endY;
				
				X[pt] = xRight;
				Y[pt++] = endY;
			}
			else {
				X[pt] = xLeft;
				Y[pt++] = endY;
				
				X[pt] = xRight;
				Y[pt++] = endY;
			}
			
			X[pt] = xRight;
			Y[pt++] = startY;

		}
		
		if (isFocused()) {
			KGraphics.setColor(getBgColorActive());
			KGraphics.fillPolygon(X, Y);
			int color = getFocusColor();
			if (!isValidColor(color)) {
				color = getBorderColor();
			}
			if (isValidColor(color)) {
				KGraphics.setColor(color);
				KGraphics.drawPolyline(X, Y);
			}					
		}
		else {
			KGraphics.setColor(getBgColor());
			KGraphics.fillPolygon(X, Y);
			if (isValidColor(getBorderColor())) {
				KGraphics.setColor(getBorderColor());
				KGraphics.drawPolyline(X, Y);
			}
		}
	}
	
	/**
	 * The body is empty, so events passed here have no effect on the diagram.
	 */
	public void events(Event e, Object[] args) {
	
	}
	
	/**
	 * Not checked against the TYPE_ codes; the new shape shows at the next draw().
	 */
	public void setDiagram(int diagram) {
		this.diagram = diagram;
	}
		
	public int getDiagram() {
		return diagram;
	}
	
	/**
	 * Not checked against 0–3; the value is read by draw() to pick edges and directions.
	 */
	public void setRotate(int rotate) {
		this.rotate = rotate;
	}
	
	public int getRotate() {
		return rotate;
	}
}
