/*
 * Shows read-only text, split into lines that fit the width, and scrolls it one row at a time.
 * setText stores the fitted lines as the items and resets the top row. draw paints rows from the
 * top row down and adds arrow markers when rows lie above or below. events scrolls only while the
 * control holds inner focus, which key 20 grants and keys 16, 18 and 20 release.
 */
package sog.component;

import sog.core.KFont;
import sog.core.KGraphics;
import sog.fw.Distance;
import sog.fw.Event;

public class KText extends KComponent {
    /**
     * The default height fits exactly one row of the current font.
     */
    public KText() {
        this.setWidth(100);
        this.setHeight(KFont.getHeight(this.getFont()));
        this.setToprowIndex(0);
        this.setBgColor(KGraphics.getRGB(220, 220, 220));
        this.setBorderColor(KGraphics.getRGB(169, 169, 169));
        this.setForeColor(KGraphics.getRGB(0, 0, 0));
        this.setInnerFocus(false);
        this.setItems(null);
    }

    public KText(int xpos, int ypos, int width, int height) {
        this.setXpos(xpos);
        this.setYpos(ypos);
        this.setWidth(width);
        this.setHeight(height);
        this.setToprowIndex(0);
        this.setBgColor(KGraphics.getRGB(220, 220, 220));
        this.setBorderColor(KGraphics.getRGB(169, 169, 169));
        this.setForeColor(KGraphics.getRGB(0, 0, 0));
        this.setInnerFocus(false);
        this.setItems(null);
    }

    /**
     * Lines are fitted to the width less 10 px, which matches the 5 px left inset used by draw; a
     * null text leaves the current lines and top row unchanged.
     */
    public void setText(String text) {
        if (text != null) {
            this.setItems(KFont.getFitStrings(this.getWidth() - 10, text, this.getFont()));
            this.setToprowIndex(0);
        }
    }

    public void draw() {
        this.setMyFont();
        Distance d = this.getDistance();
        int xpos = d.xPos;
        int ypos = d.yPos;
        int width = this.getWidth();
        int height = this.getHeight();

        int top_row_idx = this.getToprowIndex();

        int rowheight = KFont.getHeight(this.getFont());

        KGraphics.setColor(this.getBgColor());
        KGraphics.fillRect(xpos + 1, ypos + 1, width, height);

        KGraphics.setColor(this.getBorderColor());
        KGraphics.drawRect(xpos, ypos, width - 1, height - 1);

        String[] items = (String[]) this.getItems();

        if (items != null) {
            KGraphics.setColor(this.getForeColor());

            int itemXpos = xpos + 5;
            int itemYpos = ypos + 5;
            int arrowLen = rowheight / 2;
            int arrowGap = 3;

            // Rows are spaced rowheight + 5 apart, starting 5 px down. With a 40 px height and 12
            // px rows, rows are drawn at offsets 5, 22 and 39; the next offset, 56, exceeds the
            // height and stops the loop.
            for (int i = this.getToprowIndex(); i < items.length; i++) {
                KGraphics.drawString(itemXpos, itemYpos, items[i]);
                itemYpos += rowheight + 5;
                if (itemYpos - ypos > height) {
                    break;
                }
            }
            // scroll arrows show that more rows lie above or below
            if (top_row_idx > 0) {
                // Upward triangle in the top-right corner, arrowLen wide and tall, inset arrowGap
                // from both edges, with its apex at the top.
                KGraphics.setColor(KGraphics.getRGB(65, 105, 225, 200));
                KGraphics.fillPolygon(new int[] {
                                      xpos + width - arrowLen - arrowGap,
                                      xpos + width - (arrowLen / 2) - arrowGap, xpos + width - arrowGap},
                                      new int[] {
                                      ypos + arrowLen + arrowGap, ypos + arrowGap,
                                      ypos + arrowLen + arrowGap});
            }

            // A down marker appears when the remaining rows need more than the height: 5 rows left
            // at 12 + 5 px each need 85 px, which exceeds a 40 px height.
            if ( (items.length - top_row_idx) * (rowheight + 5) > height) {
                KGraphics.setColor(KGraphics.getRGB(65, 105, 225, 200));
                KGraphics.fillPolygon(new int[] {
                                      xpos + width - arrowLen - arrowGap,
                                      xpos + width - (arrowLen / 2) - arrowGap, xpos + width - arrowGap},
                                      new int[] {
                                      ypos + height - arrowLen - arrowGap,
                                      ypos + height - arrowGap,
                                      ypos + height - arrowLen - arrowGap});
            }
        }

        if (this.isFocused()) {
            // With inner focus, meaning the control is scrolling, the frame uses the focus colour;
            // plain focus uses the fixed RGB(255, 215, 0).
            if (this.isInnerFocus()) {
                KGraphics.setColor(this.getFocusColor());
            } else {
                KGraphics.setColor(KGraphics.getRGB(255, 215, 0));
            }
            KGraphics.drawRect(xpos, ypos, width - 1, height - 1, 3, true);
        }
    }

    public void events(Event evt, Object[] params) {
        int toprowIndex = this.getToprowIndex();
        String[] items = (String[]) this.getItems();

        // Only type-3 events are handled, and the top row is written back after each of them,
        // changed or not.
        if (this.checkEvent(evt, 3)) {
            if (this.isInnerFocus()) {
                switch (evt.key) {
                // Key 19 scrolls down until the last line is the top row, and key 17 scrolls up to
                // the first line.
                case 19:
                    if (items != null
                        && toprowIndex + 1 < items.length) {
                        toprowIndex++;
                    }
                    break;
                case 17:
                    if (toprowIndex > 0) {
                        toprowIndex--;
                    }
                    break;
                case 16:
                case 18:
                    this.setInnerFocus(false);
                    break;
                case 20:
                    this.setInnerFocus(false);
                    break;
                }
            } else {
                // Without inner focus, only key 20 has an effect, and it grants inner focus.
                if (this.checkKeyPressed(evt, 20)) {
                    this.setInnerFocus(true);
                }
            }

            this.setToprowIndex(toprowIndex);
        }
    }
}
