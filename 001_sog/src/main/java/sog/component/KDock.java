/*
 * Draws a horizontal dock of item icons with captions, moves a selection through them by key
 * events, and bounces the selected icon while the dock is focused. draw() paints the background or
 * scaled background image, then the border and focus frame, then up to getShowSize() items
 * starting at the top-row index, one per equal-width slot. The selected item is painted last,
 * raised by yRange. events() drives that offset from timer events (1 starts the timer, 9 ticks, 2
 * stops), updates the selection and top-row window, and passes keys it cannot use to a KContainer
 * parent.
 */
package sog.component;

import java.util.Vector;

import sog.core.KFont;
import sog.core.KGraphics;
import sog.core.KImage;
import sog.fw.AppManager;
import sog.fw.DataItem;
import sog.fw.Distance;
import sog.fw.Event;
import sog.fw.FontType;

public class KDock extends KComponent {
    /**
     * Vertical offset of the selected icon. Timer ticks step it by 5 between 0 and -20, and
     * flagDown true means it is moving back toward 0.
     */
    private int yRange;
    private boolean flagDown;
    private KImage imgArrowLeft;
    private KImage imgArrowRight;
    /**
     * Time of the last arrow toggle, so the scroll arrows alternate between a 5 and a 10 pixel
     * inset from the edge.
     */
    private long tmArrow;

    private KImage bgImage;

    /**
     * Used both as the timer interval given to AppManager.pushTimer and as the minimum millisecond
     * gap between arrow toggles in draw().
     */
    private int ANIMATION_TIMER=100;

    private int selectedBgColor;

    public int getSelectedBgColor() {
        return selectedBgColor;
    }

    public void setSelectedBgColor(int selectedBgColor) {
        this.selectedBgColor = selectedBgColor;
    }

    public KDock()
    {
        setWidth(200);
        setHeight(60);
        this.setDefault();
        // With no items, draw() paints only background, frame and focus, and events() skips all
        // selection changes.
        setItems(null);

    }

    public KDock(int x, int y, int w,int h, Vector items)
    {
        setXpos(x);
        setYpos(y);
        setWidth(w);
        setHeight(h);
        this.setDefault();
        setItems(items);
    }

    /**
     * Shows five slots, starts selection and top row at 0 and turns inner focus on; both
     * constructors call it after setting the size.
     */
    private void setDefault()
    {
        setFont(new FontType(KFont.STYLE_PLAIN, 12));
        setShowSize(5);
        setAutoClipping(false);
        setSelectedIndex(0);
        setInnerFocus(true);
        setToprowIndex(0);
        setSelectedBgColor(KGraphics.getRGB(0,0,255));
        setImgArrowLeft(null);
        setImgArrowRight(null);
    }

        public void draw() {
        int rectWidth;
        int rectHeight;
        int rowsDraw;
        int keyWidth;

        this.setMyFont();
        Distance distance = getDistance();
        int xPos = distance.xPos;
        int yPos = distance.yPos;

        rectWidth = getWidth();
        rectHeight = getHeight();

        if(bgImage!= null)
        {
            KGraphics.drawScaledImage(xPos, yPos, rectWidth,rectHeight,0,0,bgImage.getWidth(),bgImage.getHeight(),bgImage);
        }
        else
        {
            KGraphics.setColor(this.getBgColor());
            KGraphics.fillRect(xPos,yPos, rectWidth,rectHeight);
        }

        /* Draw Frame */
        if (isValidColor(this.getBorderColor())) {
            KGraphics.setColor(this.getBorderColor());
            KGraphics.drawRect(xPos,yPos, rectWidth - 1,rectHeight - 1);
        }

        /* Draw Focus */
        if (isFocused()) {
            int focusColor = this.getFocusColor();
            if (!isValidColor(focusColor)) {
                focusColor = this.getBorderColor();
            }
            if (isValidColor(focusColor)) {
                KGraphics.setColor(focusColor);
                KGraphics.drawRect(xPos,yPos,rectWidth - 1,rectHeight - 1 ,3,true);
            }
        }

        int max = this.getShowSize();
        // Reserves 10 pixels on each side and splits the rest evenly; a width of 200 with 5 shown
        // gives (200-20)/5 = 36 pixels per slot. A show size of 0 would throw ArithmeticException
        // here.
        keyWidth = (int) Math.ceil((rectWidth - 20) / max);
        int height = KFont.getHeight(this.getFont());
        int selected = this.getSelectedIndex();
        int toprowsShow=this.getToprowIndex();
        Vector items = (Vector) this.getItems();
        if (items != null) {
            int xpos = xPos + 10;
            // Captions sit on one line whose top is the font height plus 5 pixels above the bottom
            // edge.
            int ypos = yPos + (getHeight() - height - 5);

            int drawSelx = -1;
            rowsDraw = 0;
            // The pre-increment of rowsDraw stops the loop after max items; with top row 3, max 5
            // and 6 items, indices 3 to 5 are drawn.
            for (int i = toprowsShow; i < items.size() && ++rowsDraw <= max; ++i) {
                DataItem item = (DataItem) items.elementAt(i);
                int textWidth = KFont.getWidth(item.key, this.getFont());
                int xt = xpos + keyWidth / 2 - textWidth / 2;

                // The selected item is only located here and painted after the loop, so its raised
                // icon lies over its neighbours.
                if (i == this.getSelectedIndex()) {
                    drawSelx = xpos;
                } else {
                    if (item.img != null && !item.img.isEmpty()) {

                        // Centres the icon in its slot, then lifts it by one font height to leave
                        // room for the caption below.
                        KGraphics.drawImage(xpos+(keyWidth/2-(item.img.getWidth()/2)),yPos+(rectHeight/2-(item.img.getHeight()/2))-height,item.img);
                    }
                    KGraphics.setColor(this.getForeColor());
                    if (item.key != null && item.key.length() > 0) {
                        textWidth = KFont.getWidth(item.key,this.getFont());
                        KGraphics.drawString(xpos+keyWidth/2-textWidth /2 ,yPos + (getHeight() - height - 5),item.key);
                    }
                }
                xpos += keyWidth;
            }
            // drawSelx stays -1 when the selected index is outside the visible window, so nothing
            // is highlighted.
            if (drawSelx >= 0) {
                DataItem item = (DataItem) items.elementAt(this.getSelectedIndex());
                if (item.img != null && !item.img.isEmpty()) {
                    // yRange is zero or negative, lifting the icon by up to 20 pixels during the
                    // bounce.
                    KGraphics.drawImage(drawSelx +(keyWidth/2-(item.img.getWidth()/2)),yPos+(rectHeight/2-(item.img.getHeight()/2))+yRange-height,item.img);
                }
                if (item.key != null && item.key.length() > 0) {
                    KGraphics.setColor(this.getForeColorActive());
                    KGraphics.drawString(drawSelx + keyWidth/2- KFont.getWidth(item.key,this.getFont())/2 ,yPos + (getHeight() - height - 5),item.key);
                }
            }
        }

        long time = System.currentTimeMillis();
        boolean flagArrow = false;
        // Arrows shift only on a redraw that comes at least ANIMATION_TIMER after the last shift,
        // so they jiggle while timer ticks keep redrawing.
        if (time - tmArrow >= ANIMATION_TIMER) {
            tmArrow = time;
            flagArrow = true;
        }
        // The left arrow means items are scrolled off to the left; the right one means items lie
        // past the last visible slot.
        if (toprowsShow > 0 && getImgArrowLeft() != null) {
            KGraphics.drawImage(xPos + (flagArrow? 5 : 10),yPos +(rectHeight/2-(getImgArrowLeft().getHeight()/2)),getImgArrowLeft());
        }
        if (items != null && toprowsShow + max < items.size() && getImgArrowRight() != null) {
            KGraphics.drawImage(xPos + rectWidth -(getImgArrowRight().getWidth() + (flagArrow ? 5 : 10)),yPos +(rectHeight/2-(getImgArrowRight().getHeight()/2)),getImgArrowRight());
        }
    }

    public void events(Event event, Object [] container)
    {

        // Any pending timer for this component is removed first, so starting twice does not leave
        // two timers running.
        if (checkEvent(event, 1)) {
            setInnerFocus(true);
            AppManager.delTimer(new KComponent[] {this});
            AppManager.pushTimer(ANIMATION_TIMER, this);
            return;
        } else if (checkEvent(event, 2)) {
            AppManager.delTimer(new KComponent[] {this});
            // `yRange` and `flagDown` are reset so the selected icon is drawn at its rest position
            // when the animation stops, and rises first when it starts again.
            yRange = 0;
            flagDown = false;
            refresh();
            return;
        } else if (checkEvent(event, 9)) {
            // Timer tick: bounce the selected icon up and down
            AppManager.delTimer(new KComponent[] {this});
            this.refresh();

            // From rest the offset goes 0, -5, -10, -15, -20, where flagDown turns true, then -15
            // up to 0, where it turns false again.
            if (flagDown) {
                yRange = yRange + 5;
                if (yRange >= 0) {
                    flagDown = false;
                }
            } else {
                yRange = yRange - 5;
                if (yRange <= -20) {
                    flagDown = true;
                }
            }
            // The timer is re-armed only while focused, so the bounce stops by itself once focus
            // leaves.
            if (this.isFocused()) {
                AppManager.pushTimer(ANIMATION_TIMER, this);
            }
            return;
        }
        if (this.isFocused() && !this.isInnerFocus()) {
            setInnerFocus(true);
        }

        int selected = this.getSelectedIndex();
        int max = this.getShowSize();
        int toprowsShow = this.getToprowIndex();
        Vector items = (Vector) this.getItems();
        // Set when a key cannot be handled here, so the key is handed to the parent container
        // below.
        boolean errey = false;

        if (items != null && items.size() > 0) {
            if (checkKeyPressed(event, 16)) {
                if (selected - 1 >= 0) {
                    selected--;
                    // Moving back past the top row scrolls the window one slot left, keeping the
                    // selection visible.
                    if (selected < toprowsShow) {
                        toprowsShow--;
                    }
                } else {
                    errey = true;
                }
            } else if (checkKeyPressed(event, 18)) {
                if (selected + 1 < items.size()) {
                    selected++;
                    // With top row 0 and max 5, selecting index 5 makes 5-0 >= 5 true, so the top
                    // row becomes 1.
                    if (selected - toprowsShow >= max) {
                        toprowsShow++;
                    }
                } else {
                    errey = true;
                }
            }
            // Written back on every event, even when neither value changed.
            this.setToprowIndex(toprowsShow);
            this.setSelectedIndex(selected);
        }
        // Keys 17 and 19 are never consumed by the dock and always go to the parent.
        if (checkKeyPressed(event, 17)) {
            errey = true;
        } else if (checkKeyPressed(event, 19)) {
            errey = true;
        }

        if (checkKeyPressed(event, 20)) {
            // Key 20 posts an event of type 5 with -1 for both extra arguments, independent of the
            // selection.
            AppManager.pushEvent(new Event(5, -1, -1));
        }

        // Hand the focus back to the parent container
        if (errey && this.getParent() instanceof KContainer) {
            setInnerFocus(false);
            // Re-posts the original key and key state as an event of type 3 addressed to the
            // parent, so the container can act on the same key.
            AppManager.pushEvent(new Event(3, event.key, event.keyState, this.getParent()));
            return;
        }
    }

    /**
     * Disposes every item image and the arrow and background images, nulling each reference,
     * before the superclass clean-up. The local items variable is cleared, but the component's own
     * item list stays set.
     */
    public void destroy()
    {
        Vector items = (Vector) this.getItems();
        if(items!=null)
        {
            for(int i =0; i < items.size(); i++)
            {
                DataItem item = (DataItem)items.elementAt(i);
                if(item.img!=null)
                {
                    item.img.dispose();
                    item.img = null;
                }
            }
            items=null;
        }
        if(this.getImgArrowLeft()!= null)
        {
            this.getImgArrowLeft().dispose();
            this.setImgArrowLeft(null);
        }
        if(this.getImgArrowRight()!= null)
        {
            this.getImgArrowRight().dispose();
            this.setImgArrowRight(null);

        }
        if(getBgImage()!= null)
        {
            getBgImage().dispose();
            setBgImage(null);
        }
        super.destroy();


    }
    public void setBgImage(KImage bgImage) {
        this.bgImage = bgImage;
    }

    public KImage getBgImage() {
        return bgImage;
    }

    public void setImgArrowLeft(KImage imgArrowLeft) {
        this.imgArrowLeft = imgArrowLeft;
    }

    public KImage getImgArrowLeft() {
        return imgArrowLeft;
    }

    public void setImgArrowRight(KImage imgArrowRight) {
        this.imgArrowRight = imgArrowRight;
    }

    public KImage getImgArrowRight() {
        return imgArrowRight;
    }
}
