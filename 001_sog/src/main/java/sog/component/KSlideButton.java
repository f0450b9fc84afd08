/*
 * Draws a one-row selector whose centre shows the key of the selected DataItem. The previous and
 * next items' keys, or two fixed texts, sit at the sides beside left and right dock icons. Key
 * events move the selection one item at a time. Keys it cannot use at an end of the list, and keys
 * 17 and 19, go to the parent container as a new type-3 event while this control drops its inner
 * focus. setDefault loads the icons and destroy releases them; draw needs both icons, so draw must
 * not run after destroy.
 */
package sog.component;

import sog.core.KFont;
import sog.core.KGraphics;
import sog.core.KImage;
import sog.fw.AppManager;
import sog.fw.DataItem;
import sog.fw.Distance;
import sog.fw.Event;
import sog.fw.FontType;

public class KSlideButton extends KComponent {
    private KImage iconLeft;
    private KImage iconRight;
    private KImage bgImage;

    /**
     * Fixed side labels, set only by the seven-argument constructor; draw uses them in place of
     * the neighbours' keys only when both are non-null.
     */
    private final String txtLeft;
    private final String txtRight;

    /**
     * Takes the full display width and a 50 px height with no items, so draw shows only the
     * background, border and focus frame until items are set.
     */
    public KSlideButton() {
        this.setWidth(KGraphics.getDispWidth());
        this.setHeight(50);

        this.setDefault();
        this.setSelectedIndex(0);
        this.setType(0);
        this.setItems(null);

        txtLeft = null;
        txtRight = null;
    }

    public KSlideButton(int xpos, int ypos, int width, int height, DataItem[] items) {
        this.setXpos(xpos);
        this.setYpos(ypos);
        this.setWidth(width);
        this.setHeight(height);

        this.setDefault();
        this.setSelectedIndex(0);
        this.setType(0);
        this.setItems(items);

        txtLeft = null;
        txtRight = null;
    }

    public KSlideButton(int xpos, int ypos, int width, int height, DataItem[] items, String txtLeft, String txtRight) {
        this.setXpos(xpos);
        this.setYpos(ypos);
        this.setWidth(width);
        this.setHeight(height);

        this.setDefault();
        this.setSelectedIndex(0);
        this.setType(0);
        this.setItems(items);

        this.txtLeft = txtLeft;
        this.txtRight = txtRight;
    }

    /**
     * Every constructor runs this before the items are set; the icons are loaded only while their
     * fields are null, which they always are during construction.
     */
    private void setDefault() {
        this.setEnabled(true);
        this.setFont(new FontType(KFont.STYLE_PLAIN, 12));
        this.setBgColor(KGraphics.getRGB(248, 248, 248));
        this.setBorderColor(KGraphics.getRGB(0, 0, 0));
        this.setFocusColor(KGraphics.getRGB(255, 0, 0));
        this.setForeColor(KGraphics.getRGB(0, 0, 0));
        this.setForeColorActive(KGraphics.getRGB(0, 0, 0));
        if (iconLeft == null) {
            iconLeft = KGraphics.getImage("component/dock_left.gif");
        }
        if (iconRight == null) {
            iconRight = KGraphics.getImage("component/dock_right.gif");
        }
    }

    public void draw() {
        setMyFont();
        Distance d = this.getDistance();
        int xpos = d.xPos;
        int ypos = d.yPos;
        int width = this.getWidth();
        int height = this.getHeight();
        if (getBgImage() != null) {
            KGraphics.drawScaledImage(xpos, ypos, width, height, 0, 0, getBgImage().getWidth(), getBgImage().getHeight(), getBgImage());
        } else {
            KGraphics.setColor(this.getBgColor());
            KGraphics.fillRect(xpos, ypos, width, height);
        }
        // When items is non-null, selectedIndex must lie within it, because the centre label reads
        // items[selectedIndex] unconditionally; an empty array fails at that lookup.
        DataItem[] items = (DataItem[]) this.getItems();

        int selectedIndex = this.getSelectedIndex();

        if (items != null) {
            int gap = 5;

            FontType mainFont = this.getFont();

            // neighbouring items use the next smaller supported font size
            FontType smFont = null;
            // Scanning from the last supported size backwards, the first size below the main size
            // wins: with sizes {8, 12, 16} and a main size of 12, 16 and 12 are passed over and 8
            // is chosen.
            for (int i = KFont.getSupportedSize().length - 1; i >= 0; i--) {
                if (KFont.getSupportedSize()[i] < mainFont.getSize()) {
                    smFont = new FontType(KFont.STYLE_BOLD, KFont.getSupportedSize()[i]);
                    break;
                }
            }
            // When no supported size is smaller, the neighbours keep the main font's size but
            // still use STYLE_BOLD.
            if (smFont == null) {
                smFont = new FontType(KFont.STYLE_BOLD, mainFont.getSize());
            }

            // Neighbour labels are centred vertically: with a 50 px height and a 14 px font row,
            // the text top sits 25 - 7 = 18 px below ypos.
            int smHeight = KFont.getHeight(smFont);
            int smTxtYpos = ypos + height / 2 - smHeight / 2;
            KFont.setFont(smFont);
            KGraphics.setColor(this.getForeColor());

            // A right neighbour exists only before the last item; its text is right-aligned to end
            // gap pixels left of the right icon, which sits flush with the right edge.
            if (selectedIndex < items.length - 1) {
                if (txtLeft != null && txtRight != null) {
                    KGraphics.drawString(xpos + width - KFont.getWidth(txtRight, smFont) - iconRight.getWidth() - gap, smTxtYpos, txtRight);
                } else {
                    KGraphics.drawString(xpos + width - KFont.getWidth(items[selectedIndex + 1].key, smFont) - iconRight.getWidth() - gap, smTxtYpos, items[selectedIndex + 1].key);
                }
                KGraphics.drawImage(xpos + width - iconRight.getWidth(), ypos + height / 2 - iconRight.getHeight() / 2, iconRight);
            }

            // A left neighbour exists only after the first item; its text starts gap pixels right
            // of the left icon, which sits flush with the left edge.
            if (selectedIndex > 0) {
                if (txtLeft != null && txtRight != null) {
                    KGraphics.drawString(xpos + iconLeft.getWidth() + gap, smTxtYpos, txtLeft);
                } else {
                    KGraphics.drawString(xpos + iconLeft.getWidth() + gap, smTxtYpos, items[selectedIndex - 1].key);
                }
                KGraphics.drawImage(xpos, ypos + height / 2 - iconLeft.getHeight() / 2, iconLeft);
            }

            // The main font is set again because smFont was active for the neighbours; the centre
            // label is then centred both across and down.
            FontType mdFont = this.getFont();
            KFont.setFont(mdFont);
            int mdHeight = KFont.getHeight(mdFont);
            int mdTxtWidth = KFont.getWidth(items[selectedIndex].key,
                                           mdFont);
            KGraphics.setColor(this.getBgColor());
            // The background is refilled behind the centre label, 10 px wider on each side, so it
            // covers any neighbour text that runs into the middle.
            KGraphics.fillRect(xpos + width / 2 - mdTxtWidth / 2 - 10, ypos + height / 2 - mdHeight / 2, mdTxtWidth + 20, mdHeight);
            KGraphics.setColor(this.getForeColorActive());
            KGraphics.drawString(xpos + width / 2 - mdTxtWidth / 2, ypos + height / 2 - mdHeight / 2, items[this.getSelectedIndex()].key);
        }

        // Two nested rectangles give a two-pixel border; the width - 1 and height - 1 sizes keep
        // the outer rectangle inside the component's area.
        if (this.isValidColor(this.getBorderColor())) {
            KGraphics.setColor(this.getBorderColor());
            KGraphics.drawRect(xpos, ypos, width - 1, height - 1);
            KGraphics.drawRect(xpos + 1, ypos + 1, width - 3, height - 3);
        }

        // The focus frame uses the focus colour, falls back to the border colour, and is skipped
        // when neither colour is valid.
        if (this.isFocused()) {
            int color = this.getFocusColor();
            if (!this.isValidColor(color)) color = this.getBorderColor();
            if (this.isValidColor(color)) {
                KGraphics.setColor(color);
                KGraphics.drawRect(xpos, ypos, width - 1, height - 1, 3, true);
            }

        }
    }

    /**
     * An event whose evt is 1 only grants inner focus. Any other event first gives a focused
     * control inner focus, so it handles the keys below itself.
     */
    public void events(Event evt, Object[] params) {
        if (evt.evt == 1) {
            this.setInnerFocus(true);
            return;
        }
        if(isFocused()&&!isInnerFocus()){
           this.setInnerFocus(true);
        }
        int selectedIndex = this.getSelectedIndex();
        DataItem[] items = (DataItem[]) this.getItems();

        boolean gotoDownCtrl = false;

        if (checkKeyPressed(evt, 20)) {
            if (items != null && items.length > 0 && selectedIndex >= 0) {
                this.setSelectedIndex(items[selectedIndex > 0 ? selectedIndex - 1 : 0].code);
                // Queues a type-5 event through AppManager, with -1 for both of its other values.
                AppManager.pushEvent(new Event(5, -1, -1));
            }
        } else if (checkKeyPressed(evt, 16)) {
            // Key 16 steps back one item and key 18 steps forward one; at either end of the list,
            // or with no items, the key is passed on instead.
            if (items != null && items.length > 0 && selectedIndex > 0) {
                selectedIndex--;
            } else {
                gotoDownCtrl = true;
            }
        } else if (checkKeyPressed(evt, 18)) {
            if (items != null && items.length > 0 && selectedIndex + 1 < items.length) {
                selectedIndex++;
            } else {
                gotoDownCtrl = true;
            }
        } else if (checkKeyPressed(evt, 17)) {
                gotoDownCtrl = true;
        } else if (checkKeyPressed(evt, 19)) {
            gotoDownCtrl = true;
        }

        // keys this control cannot use are passed on to the parent container
        if (gotoDownCtrl) {
            // Without a KContainer parent the key is dropped and the selection stays as it was.
            if (this.getParent() instanceof KContainer) {
                this.setInnerFocus(false);
                AppManager.pushEvent(new Event(3, evt.key, evt.keyState, this.getParent()));
            }
        } else {
            // Writes back the stepped index; for example, at index 2 of 5 items, key 18 stores 3.
            this.setSelectedIndex(selectedIndex);
        }

    }

    public void setBgImage(KImage img) {
        this.bgImage = img;
    }

    public KImage getBgImage() {
        return bgImage;
    }

    /**
     * Each resource is disposed and its field nulled before the base-class cleanup, so a repeated
     * call skips what is already released.
     */
    public void destroy() {
        if (this.getBgImage() != null) {
            this.getBgImage().dispose();
            this.setBgImage(null);
        }
        if (iconLeft != null) {
            iconLeft.dispose();
            iconLeft = null;
        }
        if (iconRight != null) {
            iconRight.dispose();
            iconRight = null;
        }
        super.destroy();
    }
}
