/* Stand-in for the phone runtime: fonts backed by AWT fonts and metrics. */
package com.ixvano.ui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public class Font {
    private static final java.awt.Graphics2D scratch =
        new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
    private static Font defaultFont = getFont(0x70100000, 12);

    java.awt.Font awt;
    private FontMetrics fm;
    /** pixel size: the phone's fonts are fixed-pitch, full-width characters size wide, the rest half */
    private final int size;

    private Font(int style, int size) {
        this.size = size;
        awt = new java.awt.Font("SansSerif", style, size);
        synchronized (scratch) {
            fm = scratch.getFontMetrics(awt);
            // The phone's N-dot font has full-width glyphs N pixels wide: shrink the AWT font to that.
            for (float pt = size - 0.5f; fm.charWidth('\u56fd') > size && pt > 1; pt -= 0.5f) {
                awt = awt.deriveFont(pt);
                fm = scratch.getFontMetrics(awt);
            }
        }
    }

    public static Font getFont(int faceAndStyle, int size) {
        int style = java.awt.Font.PLAIN;
        if ((faceAndStyle & 0x70100000) == 0x70100000) {
            if ((faceAndStyle & 0x00010000) != 0) {
                style |= java.awt.Font.BOLD;
            }
            if ((faceAndStyle & 0x00020000) != 0) {
                style |= java.awt.Font.ITALIC;
            }
        }
        return new Font(style, size);
    }

    public static Font getFont(int typeFlags) {
        int size = 12;
        switch (typeFlags & 0x00000f00) {
            case 0x100: size = 16; break;
            case 0x200: size = 24; break;
            case 0x300: size = 30; break;
            case 0x400: size = 12; break;
        }
        return getFont(typeFlags & 0xffff0000, size);
    }

    public static void setDefaultFont(Font f) {
        if (f != null) {
            defaultFont = f;
        }
    }

    public static Font getDefaultFont() {
        return defaultFont;
    }

    public int getHeight() {
        return size;
    }

    public int getAscent() {
        return fm.getAscent();
    }

    public int getDescent() {
        return fm.getDescent();
    }

    /** Width of c: half for ASCII, the yen sign, the overline and halfwidth katakana. */
    int charWidth(char c) {
        boolean half = c <= 0x7E || c == '\u00A5' || c == '\u203E' || (c >= '\uFF61' && c <= '\uFF9F');
        return half ? size / 2 : size;
    }

    public int stringWidth(String s) {
        int w = 0;
        for (int i = 0; i < s.length(); i++) {
            w += charWidth(s.charAt(i));
        }
        return w;
    }

    public int getBBoxWidth(String s) {
        return stringWidth(s);
    }

    public int getLineBreak(String text, int offset, int length, int width) {
        int end = offset + length;
        int w = 0;
        int i = offset;
        while (i < end) {
            w += charWidth(text.charAt(i));
            if (w > width && i > offset) {
                break;
            }
            i++;
            // a newline ends the line
            if (text.charAt(i - 1) == '\n') {
                break;
            }
        }
        return i;
    }
}
