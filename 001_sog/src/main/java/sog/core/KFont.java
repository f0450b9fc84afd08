/*
 * Maps the program's own font style and size values onto the platform Font, and measures and wraps
 * text with it. A FontType's style becomes a native mask built by OR-ing in bit masks. When the
 * size-taking getFont throws, the call is retried with a size code OR-ed into that mask. A default
 * Font and FontType are kept in static fields; initDefault replaces both while DrawManager is
 * disabled, and getCurrentFontNative returns that Font unchanged for a type equal to the default.
 * Metrics and wrap widths use logical coordinates at twice the device's pixels, so returned
 * metrics are doubled and wrap widths halved.
 */
package sog.core;

import com.ixvano.ui.Font;

import java.util.Vector;

import sog.fw.DrawManager;
import sog.fw.FontType;

/**
 * フォント情報、文字表示に関するクラスです。
**/
public final class KFont 
{
	/**
	 * Styles are bit flags: STYLE_BOLD_ITALIC is STYLE_BOLD | STYLE_ITALIC, and
	 * getFontStyleToNative tests each bit separately.
	 */
	public static final int STYLE_PLAIN         =   0x00;
	public static final int STYLE_BOLD          =   0x01;
	public static final int STYLE_ITALIC        =   0x02;
	public static final int STYLE_BOLD_ITALIC   =   0x03;

	public static final int SIZE_LARGE          =   30;
	public static final int SIZE_MEDIUM         =   24;
	public static final int SIZE_SMALL          =   16;
	public static final int SIZE_TINY           =   12;
	public static final int SIZE_DEFAULT        =   SIZE_TINY;

	//パブリック定数
	public static final int FACE_SYSTEM     = 0x71000000;

	//プライベート変数
	private static FontType defaultFontType = new FontType(STYLE_PLAIN,SIZE_DEFAULT);
	/**
	 * Static initializers run in textual order, so defaultFontType must be declared above this
	 * line; getFontNative reads defaultFont only for a null argument, which cannot happen here
	 * while defaultFont is still null.
	 */
	private static Font  defaultFont = getFontNative(defaultFontType);

	//サイズ変換
	private static int convertStarSizeToDoJaSize(int size)
	{
		// Each of the four known sizes gets its own code; any other size, for example 20, gets the
		// same code as SIZE_SMALL.
		if (size == SIZE_TINY) {
			return 0x70000400;
		}
		if (size == SIZE_SMALL) {
			return 0x70000100;
		}
		if (size == SIZE_MEDIUM) {
			return 0x70000200;
		}
		if (size == SIZE_LARGE) {
			return 0x70000300;
		}
		return 0x70000100;
	}

	//スタイル変換
	protected static int getFontStyleToNative(int style)
	{
		int stylenative = 0x70100000;
		// For STYLE_BOLD_ITALIC (3) both bit tests succeed and both masks are OR-ed in, while
		// STYLE_PLAIN (0) leaves the base mask alone.
		stylenative |= ((style & STYLE_BOLD) !=  0 ? 0x70110000 : 0);
		stylenative |= ((style & STYLE_ITALIC) !=  0 ? 0x70120000 : 0);
		return stylenative;
	}

	//----------------------------------------
	//KFont取得
	//----------------------------------------
	/**
	 * 表示フォントを取得します。
	**/
	protected static Font getCurrentFontNative(FontType kftype)
	{
		// A null type, or one whose size and style both equal the default's, gets the shared
		// default Font without a new lookup.
		Font font = defaultFont;
		//変換
		if ((kftype != null) && ((defaultFontType.getSize() != kftype.getSize()) || (defaultFontType.getStyle() != kftype.getStyle()))) {
			try {
				// Unlike getFontNative, this path passes the size through drawnSize, so a
				// SIZE_MEDIUM request asks for 12, not 24.
				font = Font.getFont(getFontStyleToNative(kftype.getStyle()),drawnSize(kftype.getSize()));
			}
			catch(Exception e) {
				//OldFontで再試行
				font = Font.getFont(getFontStyleToNative(kftype.getStyle()) | convertStarSizeToDoJaSize(drawnSize(kftype.getSize())));
			}
		}
		return font;
	}

	/**
	 * 文字を描くときのサイズ．KGraphics.setFont は 30 だけを 16 にし、それ以外は 12 で描く。
	 */
	static int drawnSize(int size)
	{
		// Outside the default-type case, every measurement made through getCurrentFontNative
		// therefore uses one of only two sizes.
		return (size == SIZE_LARGE) ? SIZE_SMALL : SIZE_TINY;
	}

	//----------------------------------------
	//KFont取得
	//----------------------------------------
	/**
	 * Star Font から DoJa Font を取得します。
	**/
	public static  Font getFontNative(FontType kftype)
	{
		// A non-null type always leads to a fresh Font.getFont call, even when it equals the
		// default, and its size is passed on unchanged.
		if (kftype ==  null) {
			return defaultFont;
		}
		Font font;
		try {
			font = Font.getFont(getFontStyleToNative(kftype.getStyle()),kftype.getSize());
		}
		catch(Exception e) {
			//OldFontで再試行
			font = Font.getFont(getFontStyleToNative(kftype.getStyle()) | convertStarSizeToDoJaSize(kftype.getSize()));
		}
		return font;
	}

	//----------------------------------------
	//文字列分割
	//----------------------------------------
	/**
	 * 改行コードを考慮しない文字列分割
	 * 表示させたい幅と文字列を入力し、その幅以内に収まるように文字列を配列に分け、
	 * その配列を返します。<br>
	 * 文字列の中に<br>
	 * ￥￥n<br>
	 * のような文字列が入った文字データを使い回すときに<br>
	 * 改行を取り除くのに便利です。
	**/
	public static String[] getFitStrings(int width,String _text,FontType _font)
	{
		// 幅は論理座標（端末の2倍）
		return getFitStrings(width / 2,_text, getCurrentFontNative(_font));
	}
	/**
	 * 改行コードを考慮しない文字列分割
	 * 表示させたい幅と文字列を入力し、その幅以内に収まるように文字列を配列に分け、
	 * その配列を返します。<br>
	 * 文字列の中に<br>
	 * ￥￥n<br>
	 * のような文字列が入った文字データを使い回すときに<br>
	 * 改行を取り除くのに便利です。
	**/
	protected static String[] getFitStrings(int width,String _text,Font _font)
	{
		Vector vector = new Vector();
		int totalLength = _text.length();
	    int start = 0;
	    while (true) {
	    	// Each pass asks getLineBreak where the text starting at start stops fitting in width
	    	// device pixels and stores that slice; a logical width of 240 arrives here as 120.
	    	int lineEnd = _font.getLineBreak(_text,start,totalLength - start,width);
			vector.addElement(_text.substring(start, lineEnd));
	    	if (lineEnd == totalLength) {
	    		break;
	    	}
	    	start = lineEnd;
	    }
		String[] result = new String[vector.size()];
		vector.copyInto(result);
		return result;
	}

	/**
	 * KGraphicsのフォントの初期化を行います。
	**/
	public static void setFont(FontType type)
	{
		// type must be non-null, since both of its getters are called directly.
		KGraphics.setFont(type.getStyle(),type.getSize());
	}

	/**
	 * サポートするフォントサイズ配列を取得します。
	 * KGraphics.setFont()の引数としてこの配列の値を指定することで
	 * 任意のサイズのフォントが画面に表示することができます。
	**/
	public static int[] getSupportedSize()
	{
		int[] sizes = new int[4];
		sizes[0] = KFont.SIZE_TINY;
		sizes[1] = KFont.SIZE_SMALL;
		sizes[2] = KFont.SIZE_MEDIUM;
		sizes[3] = KFont.SIZE_LARGE;
		return sizes;
	}

	//----------------------------------------
	//デフォルトフォントタイプの取得
	//----------------------------------------
	/**
	 * 現在設定されているデフォルトのフォントのFontTypeを取得します。
	**/
	public static FontType getDefaultFontType()
	{
		// This shares the defaultFont monitor with initDefault, so a read made while initDefault
		// holds that lock waits until both fields are replaced.
		synchronized (defaultFont) {
			return defaultFontType;
		}
	}

	//----------------------------------------
	//フォント情報の取得（論理座標：端末の2倍）
	//----------------------------------------
	//高さ
	public static synchronized int getHeight(FontType type)
	{
		Font f = getCurrentFontNative(type);
		// Native metrics are doubled into logical units; for example, a 14-pixel font height is
		// returned as 28.
		return f.getHeight() * 2;
	}
	//幅
	public static synchronized int getWidth(String s,FontType type)
	{
		Font f = getCurrentFontNative(type);
		// The width of the string's bounding box is doubled in the same way as the other metrics.
		return f.getBBoxWidth(s) * 2;
	}
	//ベースラインまでの高さ
	public static synchronized int getAscent(FontType type)
	{
		Font f = getCurrentFontNative(type);
		return f.getAscent() * 2;
	}
	//ベースラインから下端までの高さ
	public static synchronized int getDescent(FontType type)
	{
		Font f = getCurrentFontNative(type);
		return f.getDescent() * 2;
	}

    /**
     * システム初期時のみ呼び出したまえ
     */
	public static void initDefault()
	{
		initDefault(STYLE_PLAIN,SIZE_DEFAULT);
	}
	public static void initDefault(int style,int size)
	{
		// Drawing is disabled while the default font is swapped and enabled again afterwards.
		DrawManager.setEnabled(false);
		synchronized (defaultFont) {
			KGraphics.setFont(style,size);
			// defaultFontType records the arguments given, so later requests with the same style
			// and size receive this Font from getCurrentFontNative.
			defaultFont = Font.getDefaultFont();
			defaultFontType = new FontType(style,size);
		}
		DrawManager.setEnabled(true);
	}
}
