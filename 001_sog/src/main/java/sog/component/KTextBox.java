/*
 * Displays a text value in a box, single- or multi-line, optionally masked with asterisks, and
 * opens the platform input method when key 20 is pressed. KGraphics.imeOn does the editing itself
 * and receives the current text, the input mode and the length limit; this class only draws. Long
 * text is cut for display only. A read-only box gets a fixed grey background and black text,
 * whatever its colours are set to.
 */
package sog.component;

import sog.core.KFont;
import sog.core.KGraphics;
import sog.core.KImage;
import sog.fw.Distance;
import sog.fw.Event;
import sog.fw.FontType;

public class KTextBox extends KComponent {

    private boolean multiLine;

    private boolean readOnly;

    private KImage bgImage;

    /**
     * Length limit and input mode passed to imeOn; they stay 1000 and 1 unless the seven-argument
     * constructor sets them.
     */
    private int _limitSize = 1000;

    private int _imeMode = 1;

    /**
     * Upper bound on the characters drawn; longer text is cut to this many and followed by " ...
     * ".
     */
    private static final int MAX_DIPS_LENGTH = 256;

    /**
     * The default height fits one row of the font set just before it, and the text starts empty
     * because draw needs a non-null text.
     */
    public KTextBox() {
        this.setWidth(100);
        this.setDefault();
        this.setHeight(KFont.getHeight(this.getFont()));
        this.setText("");
    }

    public KTextBox(int xpos, int ypos, int width, int height, String text) {
        this.setXpos(xpos);
        this.setYpos(ypos);
        this.setWidth(width);
        this.setHeight(height);
        this.setDefault();
        this.setText(text);
    }

    public KTextBox(int xpos, int ypos, int width, int height, String text,int imeMode,int limitSize) {
        this.setXpos(xpos);
        this.setYpos(ypos);
        this.setWidth(width);
        this.setHeight(height);
        this.setDefault();
        this.setText(text);

        this._limitSize = limitSize;
        this._imeMode = imeMode;
    }

    private void setDefault() {
        this.setFont(new FontType(KFont.STYLE_PLAIN, 12));
        this.setBorderColor(KGraphics.getRGB(0, 0, 0));
        this.setFocusColor(KGraphics.getRGB(255, 0, 0));
        this.setBgColor(KGraphics.getRGB(248, 248, 248));
        this.setBgColorActive(KGraphics.getRGB(248, 248, 248));
        this.setForeColor(KGraphics.getRGB(0, 0, 0));
        this.setForeColorActive(KGraphics.getRGB(0, 0, 0));
        this.setMargin(2);
        this.setMultiLine(false);
        this.setReadOnly(false);
        this.setCryption(false);
    }

    public void draw() {
        this.setMyFont();

        Distance d = this.getDistance();

        int xpos = d.xPos;
        int ypos = d.yPos;
        int width = this.getWidth();
        int height = this.getHeight();

        String text = this.getText();

        // Only the drawn copy is cut, and getText still returns the full value: 300 characters
        // show as the first 256 followed by the marker.
        if (text.length() > MAX_DIPS_LENGTH) {
            text = text.substring(0, MAX_DIPS_LENGTH) + " ... ";
        }

        int color;
        if (getBgImage() != null) {
            KGraphics.drawScaledImage(xpos, ypos, width, height, 0, 0,
                                      getBgImage().getWidth(), getBgImage().getHeight(),
                                      getBgImage());
        } else {
            if (this.isFocused()) {
                color = this.getBgColorActive();
            } else {
                color = this.getBgColor();
            }

            // Read-only overrides both the normal and the active background colour.
            if (this.getReadOnly()) {
                color = KGraphics.getRGB(211, 211, 211);
            }

            KGraphics.setColor(color);
            KGraphics.fillRect(xpos, ypos, width, height);
        }

        if (this.getReadOnly()) {
            KGraphics.setColor(KGraphics.getRGB(0, 0, 0));
        } else {

            if (this.isFocused()) {
                KGraphics.setColor(this.getForeColorActive());
            } else {
                KGraphics.setColor(this.getForeColor());
            }
        }

        int margin = this.getMargin();

        // In multi-line mode the whole text is masked before drawing, so every character becomes
        // an asterisk.
        if (this.getMultiLine()) {
            if (isCryption()) {
                text = shadowText(text);
            }
            KGraphics.drawBoxString(xpos + margin, ypos + margin,
                                    width - margin * 2, height - margin * 2, this.getAlign(),
                                    text);
        } else {
            // Single-line mode fits the text to the inner width and draws only the first fitted
            // line. That line is masked after fitting, so the cut falls where the real characters
            // run out of room.
            String[] lines = KFont.getFitStrings(width - margin * 2, text,
                                                  this.getFont());

            if (lines != null && lines.length > 0) {

                if (isCryption()) {
                    lines[0] = shadowText(lines[0]);
                }

                KGraphics.drawBoxString(xpos + margin, ypos + margin,
                                        width - margin * 2, height - margin * 2, this.getAlign(),
                                        lines[0]);
            }
        }

        // One-pixel border; the focus frame below falls back to the border colour when the focus
        // colour is invalid.
        if (this.isValidColor(this.getBorderColor())) {
            KGraphics.setColor(this.getBorderColor());
            KGraphics.drawRect(xpos, ypos, width - 1, height - 1);
        }

        if (this.isFocused()) {
            int color1 = this.getFocusColor();

            if (!this.isValidColor(color1))
                color1 = this.getBorderColor();

            if (this.isValidColor(color1)) {
                KGraphics.setColor(color1);
                KGraphics.drawRect(xpos, ypos, width - 1, height - 1, 3, true);
            }
        }
    }

    // masks the text with one '*' per character
    private String shadowText(String text) {
        // The result has the same length as the input: "abc" gives "***", and null gives an empty
        // string.
        if (text != null) {
            int len = text.length();

            String shadowtxt = "";
            for (int i = 0; i < len; i++) {
                shadowtxt = shadowtxt + "*";
            }

            return shadowtxt;
        }

        return "";

    }

    /**
     * Only key 20 is handled, and a read-only box ignores it, so its text cannot be edited through
     * the input method.
     */
    public void events(Event evt, Object[] params) {
        if (checkKeyPressed(evt, 20)) {
            if (!getReadOnly()) {
                KGraphics.imeOn(this.getText(), _imeMode, _limitSize);
            }
        }
    }

    public boolean getMultiLine() {
        return multiLine;
    }

    public void setMultiLine(boolean multiLine) {
        this.multiLine = multiLine;
    }

    public boolean getReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setBgImage(KImage img) {
        this.bgImage = img;
    }

    public KImage getBgImage() {
        return bgImage;
    }
}
