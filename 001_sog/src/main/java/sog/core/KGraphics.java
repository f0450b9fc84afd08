/*
 * Wraps the platform Graphics as static drawing helpers that take logical coordinates and halve
 * them to device pixels before each call. init must run first, because it stores the current
 * Canvas's Graphics in the shared static field that most methods use without a null check. Drawing
 * methods return early while DrawManager reports drawing disabled, but clip, origin and pixel-read
 * methods do not check. Clip and origin are kept in logical units alongside the device state.
 * drawString and drawBoxString measure text with the default Font that setFont installs. Images
 * are loaded, read back and drawn wrapped as KImage.
 */
package sog.core;

import com.ixvano.ui.Canvas;
import com.ixvano.ui.Display;
import com.ixvano.ui.Font;
import com.ixvano.ui.Graphics;
import com.ixvano.ui.Image;
import com.ixvano.ui.MediaImage;
import com.ixvano.ui.MediaManager;

import sog.fw.DrawManager;
import sog.fw.FontType;
import sog.fw.RectSize;

public final class KGraphics {
	private static Graphics graphics;
	/**
	 * Holds the value Graphics.getColorOfRGB returned on the last setColor, not the ARGB passed
	 * in; it is -1 until setColor first runs.
	 */
	private static int nowRGBA = -1;

	public static final int GRADATION_LEFT_TO_RIGHT	   = 0;
	public static final int GRADATION_TOP_TO_BOTTOM	 = 1;

	/**
	 * Logical-unit copy of the last setClip rectangle; setClipForComponent intersects against it
	 * but never changes it.
	 */
	private static RectSize clipRectSize = new RectSize(0, 0, 0, 0);
	/**
	 * Only X and Y are ever written, by setOrigin; Width and Height stay 0.
	 */
	private static RectSize originRectSize = new RectSize(0, 0, 0, 0);

	public static void init() {
		// Must run once the Canvas is current and before any call that touches graphics.
		graphics = ((Canvas)Display.getCurrent()).getGraphics();
	}

	public static void lock() {
		graphics.lock();
	}

	protected static void setFont(final int fontType, final int fontSize) {
		// Returns silently before init. The Font also becomes the platform default, which
		// drawString and drawBoxString read for ascent, height and width.
		if (graphics == null) return;
		int size = KFont.drawnSize(fontSize);
		Font.setDefaultFont(KFont.getFontNative(new FontType(fontType, size)));
		graphics.setFont(Font.getDefaultFont());
	}

	// Logical coordinates are twice the physical display resolution
	public static int getDispWidth() {
		return Display.getWidth()*2;
	}
	
	public static int getDispHeight() {
		return Display.getHeight()*2;
	}

	public static void unlock(final boolean isEnd) {
		graphics.unlock(isEnd);
	}

	public static int getRGB(final int red, final int green, final int blue, final int alpha) {
		// Packs the channels as ARGB with alpha in the top byte, masking each to 8 bits first, so
		// 300 becomes 44. Example: (255, 128, 0, 255) gives 0xFFFF8000.
		return (red&0xff)<<16 | (green&0xff)<<8 | blue&0xff | (alpha&0xff)<<24;
	}

	public static int getRGB(final int red, final int green, final int blue) {
		return getRGB(red, green, blue, 255);
	}

	public static int getCurrentRGB() {
		return nowRGBA;
	}

	public static void setColor(final int colorARGB) {
		// Splits the ARGB into channels and passes them with alpha last; the returned value is
		// what getCurrentRGB reports afterwards.
		nowRGBA = Graphics.getColorOfRGB(
				(colorARGB>>16)&0xff, (colorARGB>>8)&0xff, colorARGB&0xff, (colorARGB>>24)&0xff);
		graphics.setColor(nowRGBA);
	}

	public static void drawRect(final int x, final int y, final int w, final int h) {
		if (!DrawManager.getEnabled()) return;
		// Each argument is halved by integer division, so odd logical values round toward zero:
		// (3, 5, 7, 9) draws at (1, 2, 3, 4).
		graphics.drawRect(x/2, y/2, w/2, h/2);
	}

	public static void drawRect(final int x, final int y, final int w, final int h, final int borderWidth, final boolean inner) {
		if (!DrawManager.getEnabled()) return;
		int cx = x/2;
		int cy = y/2;
		int cw = w/2;
		int ch = h/2;
		int count;
		int distance;

		// borderWidth counts device pixels, not logical units, and a value below 1 is taken as 1.
		int width = borderWidth;
		if (width < 1) width = 1;

		// Inner borders draw concentric outlines that shrink by one device pixel per side,
		// stopping early once the box collapses; borderWidth 3 on a box 10 device pixels wide
		// draws widths 10, 8 and 6. Outer borders grow the same way with no limit.
		if (inner) {
			count = 0;
			distance = width;
			do {
				graphics.drawRect(cx, cy, cw, ch);
				cx += 1;
				cy += 1;
				cw -= 2;
				ch -= 2;
				if (cw <= 0 || ch <= 0) break;
				count++;
			} while(count < distance);

		} else {
			count = 0;
			distance = width;
			do {
				graphics.drawRect(cx, cy, cw, ch);
				cx -= 1;
				cy -= 1;
				cw += 2;
				ch += 2;
				count++;
			} while(count < distance);
		}
	}

	public static void drawRoundRect(final int x, final int y, final int w, final int h, final int arc) {
		if (!DrawManager.getEnabled()) return;
		int cx = x/2;
		int cy = y/2;
		int cw = w/2;
		int ch = h/2;
		// arc is used unhalved as the corner diameter in device pixels, so ca is the corner
		// radius; the four edges are inset by ca so they meet the quarter arcs.
		int ca = arc/2;
		graphics.drawLine(cx + ca, cy, cx + cw - ca, cy);
		graphics.drawLine(cx, cy + ca, cx, cy + ch - ca);
		graphics.drawLine(cx + ca, cy + ch, cx + cw - ca, cy + ch);
		graphics.drawLine(cx + cw, cy + ca, cx + cw, cy + ch - ca);
		// Each arc sweeps 90 degrees from the top (90) or right (0) or bottom (-90), giving the
		// top-left, top-right, bottom-right and bottom-left corners in that order.
		graphics.drawArc(cx, cy, arc, arc, 90, 90);
		graphics.drawArc(cx + cw - arc, cy, arc, arc, 90, -90);
		graphics.drawArc(cx + cw - arc, cy + ch - arc, arc, arc, 0, -90);
		graphics.drawArc(cx, cy + ch - arc, arc, arc, -90, -90);
	}

	public static void fillRoundRect(final int x, final int y, final int w, final int h, final int arc) {
		if (!DrawManager.getEnabled()) return;
		int cx = x/2;
		int cy = y/2;
		int cw = w/2;
		int ch = h/2;
		int ca = arc/2;
		// Fills one centre block and four edge strips, each inset by the radius ca, and then a
		// quarter pie at each corner rounds the shape.
		graphics.fillRect(cx+ca, cy+ca, cw-ca*2, ch-ca*2);
		graphics.fillRect(cx+ca, cy   , cw-ca*2, ca);
		graphics.fillRect(cx+ca, cy+ch-ca, cw-ca*2, ca);
		graphics.fillRect(cx   , cy+ca, ca, ch-ca*2);
		graphics.fillRect(cx+cw-ca, cy+ca, ca, ch-ca*2);
		graphics.fillArc(cx, cy, arc, arc, 90, 90);
		graphics.fillArc(cx + cw - arc, cy, arc, arc, 90, -90);
		graphics.fillArc(cx + cw - arc, cy + ch - arc, arc, arc, 0, -90);
		graphics.fillArc(cx, cy + ch - arc, arc, arc, -90, -90);
	}

	public static void fillRect(final int x, final int y, final int w, final int h) {
		if (!DrawManager.getEnabled()) return;
		graphics.fillRect(x/2, y/2, w/2, h/2);
	}

	public static void fillRectG(final int x, final int y, final int w, final int h, final int direction, final int colorARGBStart, final int colorARGBEnd) {
		if (!DrawManager.getEnabled()) return;
		int r = (colorARGBStart>>16)&0xff;
		int g = (colorARGBStart>>8)&0xff;
		int b = colorARGBStart&0xff;
		int r2 = (colorARGBEnd>>16)&0xff;
		int g2 = (colorARGBEnd>>8)&0xff;
		int b2 = colorARGBEnd&0xff;

		int cr = 0, cg = 0, cb = 0;
		// Signed per-channel delta from start to end.
		cr = (r >= r2)?(r - r2) * -1:r2 - r;
		cg = (g >= g2)?(g - g2) * -1:g2 - g;
		cb = (b >= b2)?(b - b2) * -1:b2 - b;

		// The gradient steps once per logical unit, while fillRect halves each one, so each band
		// is 2 units (one device pixel) wide. Two neighbouring steps land on the same device pixel.
		int distance = (direction == GRADATION_TOP_TO_BOTTOM)?h:w;
		for (int count=0; count < distance; count++) {
			// Each channel is its start plus delta*count/distance, so the last band is within one
			// step of the end colour. Alpha is not passed here, so every band is drawn opaque.
			int color = getRGB(r + cr * count / distance, g + cg * count / distance, b + cb * count / distance);
			setColor(color);
			switch(direction) {
			default:
			case GRADATION_LEFT_TO_RIGHT	  :fillRect(x + count, y, 2, h);break;
			case GRADATION_TOP_TO_BOTTOM	  :fillRect(x, y + count, w, 2);break;
			}
		}
	}

	public static void drawLine(final int x1, final int y1, final int x2, final int y2) {
		if (!DrawManager.getEnabled()) return;
		graphics.drawLine(x1/2, y1/2, x2/2, y2/2);
	}

	public static void drawArc(final int x, final int y, final int w, final int h, final int startAngle, final int arcAngle) {
		if (!DrawManager.getEnabled()) return;
		graphics.drawArc(x/2, y/2, w/2, h/2, startAngle, arcAngle);
	}

	public static void drawArc(final int x, final int y, final int w, final int h, final int startAngle, final int arcAngle, final int width, final boolean inner) {
		if (!DrawManager.getEnabled()) return;
		int wd = width;
		int count = 0;
		int distance;
		int cx, cy, cw, ch;
		if (wd < 1) wd = 1;
		cx = x/2;
		cy = y/2;
		cw = w/2;
		ch = h/2;

		if (inner) {
			distance = wd;
			do {
				graphics.drawArc(cx, cy, cw, ch, startAngle, arcAngle);
				cx += 1;
				cy += 1;
				cw -= 2;
				ch -= 2;
				if (cw <= 0 || ch <= 0) break;
				count++;
			} while(count < distance);

		} else {
			distance = wd;
			do {
				graphics.drawArc(cx, cy, cw, ch, startAngle, arcAngle);
				cx -= 1;
				cy -= 1;
				cw += 2;
				ch += 2;
				count++;
			} while(count < distance);
		}
	}

	public static void fillArc(final int x, final int y, final int w, final int h, final int startAngle, final int arcAngle) {
		if (!DrawManager.getEnabled()) return;
		graphics.fillArc(x/2, y/2, w/2, h/2, startAngle, arcAngle);
	}

	public static void fillOvalG(final int x, final int y, final int w, final int h, final int colorARGBStart, final int colorARGBEnd) {
		if (!DrawManager.getEnabled()) return;
		int r = (colorARGBStart>>16)&0xff;
		int g = (colorARGBStart>>8)&0xff;
		int b = colorARGBStart&0xff;
		int r2 = (colorARGBEnd>>16)&0xff;
		int g2 = (colorARGBEnd>>8)&0xff;
		int b2 = colorARGBEnd&0xff;
		int cr = 0, cg = 0, cb = 0;
		cr = (r >= r2)?(r - r2) * -1:r2 - r;
		cg = (g >= g2)?(g - g2) * -1:g2 - g;
		cb = (b >= b2)?(b - b2) * -1:b2 - b;

		int count = 0;
		// Step count equals the smaller side in device pixels, and each step shrinks the oval by
		// one device pixel in width and height. Example: w 40, h 20 gives 10 ovals, the last 11 by
		// 1 device pixels.
		int distance = (h/2 > w/2)?w/2:h/2;
		while (count < distance) {
			// As in fillRectG, so the innermost ring is within one step of the end colour.
			int color = getRGB(r + cr * count / distance, g + cg * count / distance, b + cb * count / distance);
			setColor(color);
			// Filled from the outside in, so each smaller oval paints over the centre of the one
			// before and leaves a ring of its predecessor's colour.
			graphics.fillArc((x + count)/2, (y + count)/2, (w - count*2)/2, (h - count*2)/2, 0, 360);
			count++;
		}
	}

	public static void drawPolyline(final int[] aXPoints, final int[] aYPoints) {
		if (!DrawManager.getEnabled()) return;
		// Halves into copies, so the caller's arrays keep their logical points. The loop reads
		// aYPoints up to aXPoints.length.
		int[] xs = new int[aXPoints.length], ys = new int[aXPoints.length];
		for(int i=0; i < aXPoints.length; i++) {
			xs[i] = aXPoints[i]/2;
			ys[i] = aYPoints[i]/2;
		}
		graphics.drawPolyline(xs, ys, xs.length);
	}

	public static void fillPolygon(final int[] aXPoints, final int[] aYPoints) {
		if (!DrawManager.getEnabled()) return;
		// As in drawPolyline, aYPoints must hold at least aXPoints.length entries or the loop
		// throws ArrayIndexOutOfBoundsException.
		int[] xs = new int[aXPoints.length], ys = new int[aXPoints.length];
		for(int i=0; i < aXPoints.length; i++) {
			xs[i] = aXPoints[i]/2;
			ys[i] = aYPoints[i]/2;
		}
		graphics.fillPolygon(xs, ys, xs.length);
	}

	public static synchronized void setClip(final int x, final int y, final int w, final int h) {
		// The device gets the halved rectangle but the logical one is stored, so getClip and
		// setClipForComponent work in logical units.
		graphics.setClip(x/2, y/2, w/2, h/2);
		clipRectSize.X = x;
		clipRectSize.Y = y;
		clipRectSize.Width = w;
		clipRectSize.Height = h;
	}

	public final static RectSize getClip() {
		// Returns a copy, so a caller changing it cannot alter the stored clip.
		return new RectSize(clipRectSize.X, clipRectSize.Y, clipRectSize.Width, clipRectSize.Height);
	}

	public static synchronized boolean setClipForComponent(final int x, final int y, final int w, final int h) {
		// Intersects the component box with the stored clip and applies the result to the device
		// without storing it, so the outer clip stays the reference for later components. Example
		// with clip (0, 0, 100, 100) and box (-20, 10, 50, 200): the left cut gives x 0 and width
		// 30, the bottom cut gives height 90, and the device clip becomes (0, 5, 15, 45).
		int cx = x, cy = y, cw = w, ch = h;
		// A left or top cut takes the cut part off the width or height too.
		if (cx < clipRectSize.X) { cw -= clipRectSize.X - cx; cx = clipRectSize.X; }
		if (cx>clipRectSize.X + clipRectSize.Width) cx = clipRectSize.X + clipRectSize.Width;
		if (cx + cw > clipRectSize.X + clipRectSize.Width) cw -= (cx + cw - clipRectSize.X - clipRectSize.Width);
		if (cy < clipRectSize.Y) { ch -= clipRectSize.Y - cy; cy = clipRectSize.Y; }
		if (cy + ch > clipRectSize.Y + clipRectSize.Height) ch -= (cy + ch - clipRectSize.Y - clipRectSize.Height);
		// An empty intersection leaves the device clip untouched and returns false, so the caller
		// can skip drawing.
		if (cw <= 0 || ch <= 0) return false;
		graphics.setClip(cx/2, cy/2, cw/2, ch/2);
		return true;
	}

	public static void clearClip() {
		// clipRectSize is left as it was, so a later setClipForComponent still intersects against
		// the last setClip rectangle.
		graphics.clearClip();
	}

	public static KImage getImage(final String resourceName) {
		Image img = null;
		// A null or empty name, or any failure while loading, yields a KImage wrapping null, for
		// which isEmpty is true and the sizes are 0.
		if (resourceName != null && !(resourceName.equals(""))) {
			try {
				MediaImage mi = MediaManager.getImage("resource:///" + resourceName);
				mi.use();
				img = mi.getImage();
			} catch (java.lang.Exception exception) {
				exception.printStackTrace();
				if (img != null) img.dispose();
				img = null;
			}
		}
		return new KImage(img);
	}

	public static void drawImage(final int x, final int y, final KImage image) {
		if (!DrawManager.getEnabled()) return;
		graphics.drawImage(image.getImage(), x/2, y/2);
	}

	public static void drawImage(final int x, final int y, final KImage image, final int alpha) {
		if (!DrawManager.getEnabled()) return;
		Image img = image.getImage();
		int a = img.getAlpha();
		// Alpha is set on the Image object itself and restored after the draw, so later draws of
		// the same image keep its own alpha; only the low 8 bits of alpha count.
		img.setAlpha(alpha&0xff);
		graphics.drawImage(img, x/2, y/2);
		img.setAlpha(a);
	}

	public static void drawScaledImage(final int dx0, final int dy0, final int dx1, final int dy1, final int sx0, final int sy0, final int sx1, final int sy1, final KImage image) {
		if (!DrawManager.getEnabled()) return;
		// In both overloads the source rectangle is in image pixels and is not halved.
		graphics.drawScaledImage(image.getImage(), dx0/2, dy0/2, dx1/2, dy1/2, sx0, sy0, sx1, sy1);
	}

	public static void drawScaledImage(final int dx0, final int dy0, final int dx1, final int dy1, final int sx0, final int sy0, final int sx1, final int sy1, final KImage image, final int alpha) {
		if (!DrawManager.getEnabled()) return;
		// Uses the same temporary alpha swap as the unscaled overload.
		int a = image.getImage().getAlpha();
		image.getImage().setAlpha(alpha&0xff);
		graphics.drawScaledImage(image.getImage(), dx0/2, dy0/2, dx1/2, dy1/2, sx0, sy0, sx1, sy1);
		image.getImage().setAlpha(a);
	}

	public static KImage getRectImage(final int x, final int y, final int width, final int height) {
		Image image = null;
		// Reads device pixels from the current surface with no draw-enabled check; the new image
		// is half the logical size, e.g. 100 by 60 logical gives 50 by 30 pixels.
		int rgb[] = graphics.getRGBPixels(x/2, y/2, width/2, height/2, null, 0);
		image = Image.createImage(width/2, height/2, rgb, 0);
		return new KImage(image);
	}

	public static void drawString(final int x, final int y, final String buf) {
		if (!DrawManager.getEnabled()) return;
		// The default font's ascent is added after halving y, so y addresses the top of the text
		// rather than the point the device call takes.
		int extendY = Font.getDefaultFont().getAscent();
		graphics.drawString(buf, x/2, y/2 + extendY);
	}

	public static void drawBoxString(final int x, final int y, final int width, final int height, final int align, final String buf) {
		if (!DrawManager.getEnabled()) return;
		int cx = x/2;
		int cy = y/2;
		int cw = width/2;
		int ch = height/2;
		// Splits buf into lines that fit the box width in device pixels; a null result draws
		// nothing.
		String buffer[] = KFont.getFitStrings(cw, buf, Font.getDefaultFont());
		if (buffer != null) {
			// Vertical margin is a fifth of the line height
			int extendXLeft   = 5 ,
				extendYTop	  = (int)(Font.getDefaultFont().getHeight() * 0.2) ,
				x_offset = 0, y_offset = 0;
			// This vertically centred offset stands only when align is outside 1 to 9, and
			// x_offset then stays 0.
			y_offset = (ch / 2) - ((Font.getDefaultFont().getHeight() * buffer.length) / 2) + extendYTop;
			// align follows a keypad layout: 1 to 3 top, 4 to 6 middle, 7 to 9 bottom, and within
			// each row left, centre, right. Top and bottom keep a margin of extendYTop.
			switch (align) {
			case 1:
			case 2:
			case 3:
				y_offset = extendYTop;
				break;
			case 4:
			case 5:
			case 6:
				y_offset = extendYTop + ((ch - (extendYTop * 2)) / 2) - ((Font.getDefaultFont().getHeight() * buffer.length) / 2);
				break;
			case 7:
			case 8:
			case 9:
				y_offset = ch - extendYTop - ((Font.getDefaultFont().getHeight() * buffer.length));
				break;
			default:
				break;
			}
			for (int count=0; count < buffer.length; count++) {
				switch (align) {
				case 1:
				case 4:
				case 7:
					x_offset = extendXLeft;
					break;
				case 2:
				case 5:
				case 8:
					x_offset = (cw / 2) - (Font.getDefaultFont().stringWidth(buffer[count]) / 2);
					break;
				case 3:
				case 6:
				case 9:
					// Right alignment leaves 5 device pixels, matching the left margin
					// extendXLeft.
					x_offset = (cw) - (Font.getDefaultFont().stringWidth(buffer[count]) + 5);
					break;
				default:
					break;
				}
				// Offsets are in device pixels, so the point is doubled back to logical units for
				// drawString, which halves it again.
				drawString((cx + x_offset)*2, (cy + y_offset)*2, buffer[count]);
				y_offset += Font.getDefaultFont().getHeight();
			}
		}
	}

	public static void setOrigin(final int x, final int y) {
		// The device origin gets the halved values, while the logical ones are kept for getOrigin.
		graphics.setOrigin(x/2, y/2);
		originRectSize.X = x;
		originRectSize.Y = y;
	}

	public static final RectSize getOrigin() {
		// Returns the stored object itself, unlike getClip, so a caller's changes alter what later
		// getOrigin calls report but not the device origin.
		return originRectSize;
	}

	public static void setCanvas(final Canvas canvas) {
		Display.setCurrent(canvas);
	}

	public static String imeOn(final String defaultString, final int mode, final int maxLength) {
		// Assumes the current Display is a Canvas; otherwise the cast throws ClassCastException.
		Canvas canvas = (Canvas)Display.getCurrent();
		try {
			canvas.imeOn(defaultString, 0, mode, maxLength);
		} catch (com.ixvano.lang.UnsupportedOperationException uoe) {
			uoe.printStackTrace();
			try {
				canvas.imeOn(defaultString, 0, mode);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		return defaultString;
	}

	public static final int IME_INPUT_NUMBER	   = 0;
	public static final int IME_INPUT_ALPHA		 = 1;
	public static final int IME_INPUT_KANA		  = 2;
}
