/*
 * Draws DataItem thumbnails as a grid of getShowSize() columns by getShowRowSize() rows, and moves
 * a selection through the grid with the arrow keys. Each cell shows the item's image, a marker if
 * the item is flagged newer, and its key as a label. draw() lays out one page of cells starting at
 * the top row index. events() updates the selected index and top row index that the next draw()
 * reads, and passes keys that would move past an edge to the parent container. While any item is
 * flagged newer, a one second timer keeps firing, and each tick shifts the marker sideways and
 * repaints.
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

/**
 * KImageList class presents list of thumbnail images.
 * 
 */
public class KImageList extends KComponent {

    private final int IMG_MARGIN = 10;
    /**
     * Holds -1 until the first draw() that finds items, then the item count seen by the last
     * draw(), so a later change in list size can be detected.
     */
    private int imgLength        = -1;
    private int imageWidth       = 0;

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    private int imageHeight = 0;

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    private int newIconWidth = 0;

    public int getNewIconWidth() {
        return newIconWidth;
    }

    public void setNewIconWidth(int newIconWidth) {
        this.newIconWidth = newIconWidth;
    }

    private int newIconHeight = 0;

    public int getNewIconHeight() {
        return newIconHeight;
    }

    public void setNewIconHeight(int newIconHeight) {
        this.newIconHeight = newIconHeight;
    }

    private int showRowSize = 0;

    public int getShowRowSize() {
        return showRowSize;
    }

    public void setShowRowSize(int showRowSize) {
        this.showRowSize = showRowSize;
    }

    public KImageList() {
        setWidth(100);
        // The default height fits two lines of the current font.
        setHeight(KFont.getHeight(getFont()) * 2);
        setDefault();
    }

    public KImageList(int xPos, int yPos, int width, int height) {
        setXpos(xPos);
        setYpos(yPos);
        setWidth(width);
        setHeight(height);
        setDefault();
    }

    /**
     * The grid defaults to 3 columns by 4 rows, so 12 cells make one page.
     */
    private void setDefault() {
        setBorderColor(KGraphics.getRGB(0, 0, 0));
        setFocusColor(KGraphics.getRGB(255, 0, 0));
        setForeColor(KGraphics.getRGB(0, 0, 0));
        setForeColorActive(KGraphics.getRGB(65, 105, 225));
        setBgColor(KGraphics.getRGB(248, 248, 248));
        setSelectedIndex(0);
        setToprowIndex(0);
        setFont(new FontType(KFont.STYLE_BOLD, 12));
        setImageWidth(64);
        setImageHeight(64);
        setNewIconWidth(48);
        setNewIconHeight(32);
        setShowSize(3);
        setShowRowSize(4);
    }

    /**
     * Stays 0 until the first timer tick, then cycles 1 to 4. Step 1 moves the new marker 5 px
     * left, step 3 moves it 5 px right, and steps 2 and 4 centre it, so the marker sways back and
     * forth.
     */
    private int newIconStyle = 0;

    /**
     * Paints background, border, the visible cells, the scroll arrows and the focus frame. Cells
     * start at getToprowIndex() and stop after X_MAX * Y_MAX of them, at the component's bottom
     * edge.
     */
    public void draw() {
        Distance d = getDistance();
        int xPos = d.xPos;
        int yPos = d.yPos;

        int width = getWidth();
        int height = getHeight();

        KGraphics.setColor(getBgColor());
        KGraphics.fillRoundRect(xPos + 1, yPos + 1, width - 2, height - 2, 2);

        KGraphics.setColor(getBorderColor());
        KGraphics.drawRoundRect(xPos + 1, yPos + 1, width - 2, height - 2, 2);

        Vector vIMG = (Vector) getItems();

        if (vIMG != null) {
            // When the item count changes, selection and the top row go back to item 0, so an
            // index taken from a longer list is never used on a shorter one.
            if (imgLength < 0 || imgLength != vIMG.size()) {
                setSelectedIndex(0);
                setToprowIndex(0);
                imgLength = vIMG.size();
            }

            int X_MAX = getShowSize(); // 한줄에 보여질 수 있는 이미지 수
            int Y_MAX = getShowRowSize();

            int xpos = xPos;
            int ypos = yPos;
            // Cell sizes come from integer division. For example, width 300 with 3 columns gives
            // 100 px cells, and height 210 with 4 rows gives 52 px cells, leaving 2 px unused at
            // the bottom.
            int gxpos = width / X_MAX; // 이미지 간의 x축 간격
            int gypos = height / Y_MAX; // 이미지 간의 y축 간격

            // Counts the cells drawn, starting at 1, so j % X_MAX == 0 is true right after the
            // last cell of each grid row.
            int j = 1;

            setMyFont();
            FontType type = new FontType(getFont().getStyle(), getFont().getSize());

            // Stops at whichever comes first: the end of the list or one full page of X_MAX *
            // Y_MAX cells.
            for (int i = getToprowIndex(); i < vIMG.size() && i < getToprowIndex() + X_MAX * Y_MAX; i++) {
                DataItem dataItem = (DataItem) vIMG.elementAt(i);

                KGraphics.setColor(KGraphics.getRGB(220, 220, 220));
                KGraphics.drawRect(xpos, ypos, gxpos, gypos);

                if (dataItem.img != null && !dataItem.img.isEmpty()) {
                    int img_width = dataItem.img.getWidth();
                    int img_height = dataItem.img.getHeight();

                    // Each axis is clamped to the cell on its own, so an oversized image can lose
                    // its aspect ratio. Smaller images keep their natural size and are centred; an
                    // 80x40 image in a 100x50 cell starts 10 px from the cell's left edge and 5 px
                    // from its top.
                    if (dataItem.img.getWidth() > gxpos) {
                        img_width = gxpos;
                    }

                    if (dataItem.img.getHeight() > gypos) {
                        img_height = gypos;
                    }

                    int alpha = 255;

                    // Unselected images are drawn at alpha 120 so the selected one stands out at
                    // full opacity.
                    if (i != getSelectedIndex()) {
                        alpha = 120;
                    }

                    KGraphics.drawScaledImage(xpos + (gxpos / 2) - (img_width / 2), ypos + (gypos / 2) - (img_height / 2), img_width, img_height, 0, 0,
                            dataItem.img.getWidth(), dataItem.img.getHeight(), dataItem.img, alpha);
                }

                if (dataItem.newer == true) {
                    // The marker is clamped to the cell the same way as the thumbnail. It is then
                    // placed 3 px above the cell's bottom edge, offset horizontally by the current
                    // newIconStyle step.
                    KImage img = KGraphics.getImage("component/imageList_new.gif");

                    int img_width = img.getWidth();
                    int img_height = img.getHeight();

                    if (img.getWidth() > gxpos) {
                        img_width = gxpos;
                    }

                    if (img.getHeight() > gypos) {
                        img_height = gypos;
                    }

                    int adjustX = 0;

                    switch (newIconStyle) {
                        case 1: {
                            adjustX = -5;
                        }
                            break;
                        case 2: {
                            adjustX = 0;
                        }
                            break;
                        case 3: {
                            adjustX = 5;
                        }
                            break;
                        case 4: {
                            adjustX = 0;
                        }
                            break;
                        default: {
                        }
                    }

                    KGraphics.drawScaledImage(xpos + (gxpos / 2) - (img_width / 2) + adjustX, ypos + gypos - img_height - 3, img_width, img_height, 0, 0,
                            img.getWidth(), img.getHeight(), img);
                }

                setMyFont();

                KGraphics.setColor((i == getSelectedIndex()) ? getForeColorActive() : getForeColor());

                // The label starts 3 px inside the cell and one font height above its bottom edge.
                // A null key draws as an empty string.
                KGraphics.drawString(xpos + 3, ypos + gypos - KFont.getHeight(type), (dataItem.key != null) ? dataItem.key : "");

                // After the last column, x returns to the component's left edge and y drops one
                // cell height.
                if (j % X_MAX == 0) {
                    xpos = xPos;
                    ypos = ypos + gypos;
                } else {
                    xpos = xpos + gxpos;

                }

                j++;
            }

            // Each scroll arrow is a triangle as tall as one font line, inset 5 px from the right
            // edge.
            int arrow_wh = KFont.getHeight(type);
            int gab = 5;

            // The up arrow appears in the top-right corner whenever rows above the page are
            // hidden.
            if (getToprowIndex() > 0) {
                KGraphics.setColor(getForeColorActive());

                KGraphics.fillPolygon(new int[] {
                                        xPos + width - arrow_wh - gab, (xPos + width - (arrow_wh / 2)) - gab, xPos + width - gab
                                    },
                        new int[] {
                                        yPos + arrow_wh + gab, yPos + gab, yPos + arrow_wh + gab
                                    });
            }

            // The down arrow appears in the bottom-right corner whenever items remain past the
            // current page.
            if ((getToprowIndex() + (X_MAX * Y_MAX)) < vIMG.size()) {
                KGraphics.setColor(getForeColorActive());

                KGraphics.fillPolygon(new int[] {
                                        xPos + width - arrow_wh - gab, (xPos + width - (arrow_wh / 2)) - gab, xPos + width - gab
                                    },
                        new int[] {
                                        yPos + height - arrow_wh - gab, yPos + height - gab, yPos + height - arrow_wh - gab
                                    });
            }
        }

        if (isFocused() == true) {
            int focusColor = getFocusColor();

            // If no valid focus colour is set, the frame falls back to the border colour; if
            // neither colour is valid, no frame is drawn.
            if (!isValidColor(focusColor)) {
                focusColor = getBorderColor();
            }

            if (isValidColor(focusColor)) {
                KGraphics.setColor(focusColor);
                KGraphics.drawRect(xPos, yPos, width - 1, height - 1, 3, true);
            }
        }

        return;
    }

    public void events(Event evt, Object[] data) {
        // Event code 1 only sets inner focus and returns. Any other event re-takes inner focus if
        // the component is focused but has lost it.
        if (evt.evt == 1) {
            setInnerFocus(true);

            return;
        } else {
            if (isFocused() && !isInnerFocus()) {
                setInnerFocus(true);
            }
        }

        // On a timer tick (code 9) while focused, the old timer is removed first so only one stays
        // scheduled. The timer is re-armed only while some item is still flagged newer, so the
        // animation stops once none remain.
        if (checkEvent(evt, 9) && this.isFocused()) {
            AppManager.delTimer(new KComponent[] { this });

            newIconStyle++;

            if (newIconStyle > 4) {
                newIconStyle = 1;
            }

            if (isNewerEntry()) // new 항목 애니메이션 처리
            {
                AppManager.pushTimer(1000, this);// It's mean animation delay
            }

            refresh();
        } else if (checkEvent(evt, 3) == true) {
            // A key press restarts the one second timer, so the marker keeps animating while the
            // user navigates.
            if (this.isFocused() && isNewerEntry()) {
                AppManager.delTimer(new KComponent[] { this });
                AppManager.pushTimer(1000, this); // 1초 단위로 타이머 설정
            }

            int X_MAX = getShowSize(); // 한줄에 보여질 수 있는 이미지 수
            int axs = 0;
            int aSelectedindex = getSelectedIndex();
            int aToprowIndex = getToprowIndex();
            int Y_MAX = getShowRowSize();

            Vector vIMG = (Vector) getItems();

            // axs set to 1 marks a key this list cannot use. Left and right step through the list
            // in order and wrap across row ends. Down needs a full row below: with 10 items and 3
            // columns, down from index 8 would reach 11, so the key is handed over instead.
            switch (evt.key) {
                case 16: { // left
                    if (vIMG != null) {
                        if (aSelectedindex > 0) {
                            aSelectedindex--;
                        } else {
                            axs = 1;
                        }
                    } else {
                        axs = 1;
                    }
                }
                    break;
                case 17: { // up
                    if (vIMG != null) {
                        if (aSelectedindex - X_MAX >= 0) {
                            aSelectedindex = aSelectedindex - X_MAX;
                        } else {
                            axs = 1;
                        }
                    } else {
                        axs = 1;
                    }
                }
                    break;
                case 18: { // right
                    if (vIMG != null) {
                        if (aSelectedindex + 1 < vIMG.size()) {
                            aSelectedindex++;
                        } else {
                            axs = 1;
                        }
                    } else {
                        axs = 1;
                    }
                }
                    break;
                case 19: { // down
                    if (vIMG != null) {
                        if (aSelectedindex + X_MAX < vIMG.size()) {
                            aSelectedindex = aSelectedindex + X_MAX;
                        } else {
                            axs = 1;
                        }
                    } else {
                        axs = 1;
                    }
                }
                    break;
                // Enter pushes event code 5 from this component. The selected DataItem is attached
                // as data only when the list is non-empty.
                case 20: { // enter
                    Event nEvt = new Event(5, -1, -1, this);
                    if(vIMG!=null && vIMG.size()>0)
                    	nEvt.data = new Object[] { vIMG.elementAt(aSelectedindex) };
                    AppManager.pushEvent(nEvt);
                }
                    break;
            }

            // The key is forwarded only when the parent is a KContainer; otherwise it is dropped.
            // Clearing inner focus lets the parent handle the keys that follow.
            if (axs == 1) {
                // hand the key over to the parent container
                if (this.getParent() instanceof KContainer) {
                    setInnerFocus(false);
                    AppManager.pushEvent(new Event(3, evt.key, evt.keyState, getParent()));
                }

                return;
            } else {
                setSelectedIndex(aSelectedindex);

                // Each key moves the selection by at most one row, so scrolling one row keeps it
                // visible. Example: with 3 columns, 4 rows and top row 0, pressing down from index
                // 9 selects 12, and since 12 >= 0 + 12, the top row becomes 3. The top row is
                // never set below 0.
                if (aToprowIndex > aSelectedindex) {
                    aToprowIndex -= X_MAX;
                } else if (aSelectedindex >= (aToprowIndex + (X_MAX * Y_MAX))) {
                    aToprowIndex += X_MAX;
                }

                setToprowIndex((aToprowIndex < 0) ? 0 : aToprowIndex);
                
            }
        }
    }

    /**
     * Removes any pending timer before pushing a new one, so repeated calls leave only one timer
     * scheduled.
     */
    public void setItems(Object items) {
        super.setItems(items);

        if (isNewerEntry()) // new 항목이 있다면.. ,초기 setting에 타이머 걸어 놓기..
        {
            AppManager.delTimer(new KComponent[] { this });
            AppManager.pushTimer(1000, this); // 1초 단위로 타이머 설정
        }
    }

    /**
     * DataItem.newer 값 참조하여.. newer == true 항목이 있다면 true를 반환합니다.
     * 
     * @return
     */
    private boolean isNewerEntry() {
        Vector vIMG = (Vector) getItems();

        if (vIMG != null) {
            for (int ni = 0; ni < vIMG.size(); ni++) {
                DataItem dataItem = (DataItem) vIMG.elementAt(ni);

                if (dataItem.newer == true) {
                    return true;
                }
            }
        }

        return false;
    }

}
