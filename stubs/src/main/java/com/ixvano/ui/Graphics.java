/* Stand-in for the phone runtime: drawing onto the shared 240x320 screen buffer. */
package com.ixvano.ui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class Graphics {
    static final Object LOCK = new Object();
    static final BufferedImage buffer = new BufferedImage(240, 320, BufferedImage.TYPE_INT_ARGB);
    static final BufferedImage shown = new BufferedImage(240, 320, BufferedImage.TYPE_INT_ARGB);
    static List drawnText = new ArrayList();
    static List shownText = new ArrayList();
    static int depth;

    static {
        Graphics2D g = buffer.createGraphics();
        g.setColor(Color.BLACK);
        g.fillRect(0, 0, 240, 320);
        g.dispose();
        shown.setData(buffer.getRaster());
    }

    private final BufferedImage target;
    private Graphics2D g2;
    private Font font = Font.getDefaultFont();
    private int ox;
    private int oy;

    Graphics() {
        this(buffer);
    }

    /** Draws into target; off the screen buffer, lock and unlock do nothing. */
    Graphics(BufferedImage target) {
        this.target = target;
        g2 = target.createGraphics();
        g2.setColor(Color.BLACK);
    }

    public static int getColorOfRGB(int r, int g, int b, int a) {
        return ((a & 0xff) << 24) | ((r & 0xff) << 16) | ((g & 0xff) << 8) | (b & 0xff);
    }

    public void setColor(int argb) {
        synchronized (LOCK) {
            g2.setColor(new Color(argb, true));
        }
    }

    public void setFont(Font f) {
        if (f != null) {
            font = f;
        }
    }

    public void lock() {
        if (target != buffer) {
            return;
        }
        synchronized (LOCK) {
            if (depth == 0) {
                drawnText = new ArrayList();
            }
            depth++;
        }
    }

    public void unlock(boolean force) {
        if (target != buffer) {
            return;
        }
        synchronized (LOCK) {
            // force is ignored here: each call takes one off the lock count, whereas the phone's
            // unlock(true) shows the screen at once whatever the count.
            depth--;
            if (depth <= 0) {
                depth = 0;
                shown.setData(buffer.getRaster());
                shownText = new ArrayList(drawnText);
            }
        }
        Launcher.repaintScreen();
    }

    public void drawRect(int x, int y, int w, int h) {
        synchronized (LOCK) {
            g2.drawRect(x, y, w, h);
        }
    }

    public void fillRect(int x, int y, int w, int h) {
        synchronized (LOCK) {
            g2.fillRect(x, y, w, h);
        }
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        synchronized (LOCK) {
            g2.drawLine(x1, y1, x2, y2);
        }
    }

    public void drawArc(int x, int y, int w, int h, int start, int arc) {
        synchronized (LOCK) {
            g2.drawArc(x, y, w, h, start, arc);
        }
    }

    public void fillArc(int x, int y, int w, int h, int start, int arc) {
        synchronized (LOCK) {
            g2.fillArc(x, y, w, h, start, arc);
        }
    }

    public void drawPolyline(int[] xs, int[] ys, int n) {
        synchronized (LOCK) {
            g2.drawPolyline(xs, ys, n);
        }
    }

    public void fillPolygon(int[] xs, int[] ys, int n) {
        synchronized (LOCK) {
            g2.fillPolygon(xs, ys, n);
        }
    }

    public void setClip(int x, int y, int w, int h) {
        synchronized (LOCK) {
            g2.setClip(x, y, w, h);
        }
    }

    public void clearClip() {
        synchronized (LOCK) {
            g2.setClip(null);
        }
    }

    public void setOrigin(int x, int y) {
        synchronized (LOCK) {
            g2.translate(x - ox, y - oy);
            ox = x;
            oy = y;
        }
    }

    public void drawImage(Image img, int x, int y) {
        drawScaledImage(img, x, y, img.getWidth(), img.getHeight(), 0, 0, img.getWidth(), img.getHeight());
    }

    public void drawScaledImage(Image img, int dx, int dy, int dw, int dh, int sx, int sy, int sw, int sh) {
        synchronized (LOCK) {
            BufferedImage b = img.img;
            if (b == null) {
                return;
            }
            Composite old = g2.getComposite();
            if (img.getAlpha() != 255) {
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, img.getAlpha() / 255f));
            }
            g2.drawImage(b, dx, dy, dx + dw, dy + dh, sx, sy, sx + sw, sy + sh, null);
            g2.setComposite(old);
        }
    }

    public void drawString(String s, int x, int y) {
        synchronized (LOCK) {
            g2.setFont(font.awt);
            // each character centred in its fixed-pitch cell
            java.awt.FontMetrics fm = g2.getFontMetrics();
            for (int i = 0; i < s.length(); i++) {
                int cell = font.charWidth(s.charAt(i));
                g2.drawString(s.substring(i, i + 1), x + (cell - fm.charWidth(s.charAt(i))) / 2, y);
                x += cell;
            }
            drawnText.add(s);
        }
    }

    public int[] getRGBPixels(int x, int y, int w, int h, int[] buf, int offset) {
        if (buf == null) {
            buf = new int[offset + w * h];
        }
        synchronized (LOCK) {
            for (int j = 0; j < h; j++) {
                for (int i = 0; i < w; i++) {
                    int px = ox + x + i;
                    int py = oy + y + j;
                    int c = 0;
                    if (px >= 0 && py >= 0 && px < target.getWidth() && py < target.getHeight()) {
                        c = target.getRGB(px, py);
                    }
                    buf[offset + j * w + i] = c;
                }
            }
        }
        return buf;
    }
}
