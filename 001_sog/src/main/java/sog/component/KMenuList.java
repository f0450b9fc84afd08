package sog.component;

import java.util.Vector;

import sog.core.KFont;
import sog.core.KGraphics;
import sog.fw.AppManager;
import sog.fw.DataItem;
import sog.fw.Distance;
import sog.fw.Event;
import sog.fw.FontType;

/**
 * A KMenuList is used to present menu items in a vertical order.
 * User can move through the items by press the up and down keys.
 * The zoom effect can be used to represent the focused item in
 * better way.
 *
 */
public class KMenuList extends KComponent {

    /**
     * Construct the KMenuList. Default size is 50x50, and use default style.
     */
    public KMenuList() {
        setWidth(50);
        setHeight(50);
        setDefault();
        setSelectedIndex(0);

    }

    /**
     * Construct the KMenuList. Use default style.
     * @param x int left position of the list
     * @param y int top position of the list
     * @param w int width of the list
     * @param h int height of the list
     */
    public KMenuList(int x, int y, int w, int h) {
        setXpos(x);
        setYpos(y);
        setWidth(w);
        setHeight(h);
        setDefault();
        setSelectedIndex(0);

    }

    private void setDefault() {
        setBgColor(KGraphics.getRGB(248, 248, 248));
        setBgColorActive(KGraphics.getRGB(220, 220, 220));

        setForeColor(KGraphics.getRGB(0, 0, 0));
        setForeColorActive(KGraphics.getRGB(0, 0, 0));

        setBorderColor(KGraphics.getRGB(0, 0, 0));
        setFocusColor(KGraphics.getRGB(255, 0, 0));
        setBorderColorActive(KGraphics.getRGB(0, 0, 0));
        setFont(new FontType(KFont.STYLE_PLAIN, 12));
    }

    private final int IMG_MARGIN = 5;
    private final int IMG_SIZE   = 32;

    private Vector zoomItems;    // DataItem in it
    /**
     * Defaults to false; zoom sizing applies only when setZoomVisible(true) is called before
     * setZoomItems, because row heights are computed there.
     */
    private boolean zoomVisible; // 일부러 setZoomVisible를 찾아서 값을 설정해야 함

    public boolean getZoomVisible() {
        return zoomVisible;
    }

    /**
     * Zoom Effect를 적용할지 여부
     *
     * @param zoomVisible true 적용 할때.. false 적용 안할때..
     */
    public void setZoomVisible(boolean zoomVisible) {
        this.zoomVisible = zoomVisible;
    }

    public Vector getZoomItems() {
        return zoomItems;
    }

    /**
     * KMenuList에 보여 줄 아이템들을 설정 합니다.
     */
    public void setZoomItems(Vector zoomItems) {
        // Row heights are rebuilt here. With zoom on, the height is split into size + 1 units and
        // the selected row gets two of them. Example: height 100 with 4 items gives 20 per row and
        // 40 for the selected row. A null or empty list leaves no row heights. A selection past
        // the end of a shorter list moves to its last item.
        this.zoomItems = zoomItems;

        Vector tmpVec = getZoomItems();

        if (tmpVec == null || tmpVec.size() == 0) {
            gridHeights = new int[0];
            return;
        }

        if (getSelectedIndex() >= tmpVec.size()) {
            setSelectedIndex(tmpVec.size() - 1);
        }

        gridHeights = new int[tmpVec.size()];

        int diff = 0;

        if (getZoomVisible()) {
            int fixed_height = getHeight() / (tmpVec.size() + 1);

            for (int i = 0; i < gridHeights.length; i++) {
                if (getSelectedIndex() == i) {
                    gridHeights[i] = (fixed_height * 2);
                } else {
                    gridHeights[i] = fixed_height;
                }
            }
        } else {
            int fixed_height = getHeight() / tmpVec.size();

            for (int i = 0; i < gridHeights.length; i++) {
                gridHeights[i] = fixed_height;
            }
        }
    }

    private int[]              gridHeights      = null;
    private boolean            animationPlaying = false;
    private static final int   ANIMATION_TIMER  = 100;

    public void draw() {
        setMyFont();

        Distance d = getDistance();
        int xPos = d.xPos;
        int yPos = d.yPos;
        int width = getWidth();
        int height = getHeight();

        KGraphics.setColor(getBgColor());
        KGraphics.fillRect(xPos, yPos, width, height);

        Vector tmpVec = getZoomItems();

        if (tmpVec == null || tmpVec.size() == 0) {
            return;
        }

        int selIndex = getSelectedIndex();

        int end_y = yPos;
        int curPos = 0;
        int item_h = KFont.getHeight(getFont());

        // animationPlaying marks a paint in progress so that a timer tick arriving at that moment
        // does not change the heights mid-paint. Exceptions during painting are swallowed, so a
        // row-height array shorter than the item list just cuts the painting short.
        try {
            animationPlaying = true;

            for (int i = 0; i < tmpVec.size(); i++) {
                curPos += gridHeights[i];
                KGraphics.setColor(selIndex == i ? getBgColorActive() : getBgColor());
                KGraphics.fillRect(xPos, end_y, width - 1, gridHeights[i]);

                DataItem item = (DataItem) tmpVec.elementAt(i);

                if (selIndex == i) {
                    if (item.img != null && !item.img.isEmpty() && getZoomVisible()) {
                        int img_w = IMG_SIZE;
                        int img_h = IMG_SIZE;
                        KGraphics.drawScaledImage(xPos + IMG_MARGIN,
                                end_y + (gridHeights[i] / 2) - (img_h / 2), img_w, img_h, 0,
                                0, item.img.getWidth(), item.img.getHeight(), item.img);
                    }

                    KGraphics.setColor(getForeColorActive());
                } else {
                    KGraphics.setColor(getForeColor());
                }

                // Text is wrapped to the width left after the icon and three margins. Lines are
                // spaced by the font height with no check against the row height, so long text can
                // run past the row.
                String[] items = KFont.getFitStrings(width - (IMG_MARGIN * 3) - IMG_SIZE,
                        ((DataItem) tmpVec.elementAt(i)).key, getFont());

                if (items != null) {
                    for (int j = 0; j < items.length; j++) {
                        KGraphics.drawString(xPos + IMG_MARGIN * 3 + IMG_SIZE, end_y
                                + (j * item_h) + 5, items[j]);
                    }
                }

                KGraphics.setColor(getBorderColorActive());
                KGraphics.drawRect(xPos, end_y, width - 1, gridHeights[i]);
                end_y += gridHeights[i];
            }
        } catch (Exception e) {
        } finally {
            animationPlaying = false;
        }

        if (isValidColor(getBorderColor())) {
            KGraphics.setColor(getBorderColor());
            KGraphics.drawRect(xPos, yPos, width - 1, height - 1);
        }

        if (isFocused()) {
            int focusColor = getFocusColor();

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

    // Animation Timer를 정지 시킬 것인지 아닌지.
    // Animaton 작업이 진행 중이라면.. Animation 의 변화를 계속 주어야 한다..
    // max_height 값 == gridHeights[selectedIndex] 가 될 때까지..
    private boolean checkPlayAnimation() {
        // True while the selected row has not yet reached its target height, which means more
        // timer steps are still needed to finish the grow.
        boolean ret_val = false;

        if (getZoomVisible() && getZoomItems() != null) {
            int fixed_height = getHeight() / (getZoomItems().size() + 1);

            int max_height = (fixed_height * 2) + getHeight() % (getZoomItems().size() + 1);

            int selIndex = getSelectedIndex();

            for (int i = 0; i < gridHeights.length; i++) {
                if (selIndex == i) {
                    if (!(gridHeights[i] < max_height)) {
                        continue;
                    }

                    ret_val = true;

                    break;
                }
            }
        }

        return ret_val;
    }

    /*
     * (non-Javadoc)
     * @see sog.component.KComponent#events(sog.fw.Event, java.lang.Object[])
     */
    public void events(Event evt, Object[] data) {
        // On every event the 100 ms timer is either re-armed or cancelled, so the animation stops
        // by itself once the selected row is fully grown.
        if (checkPlayAnimation()) {
            AppManager.delTimer(new KComponent[] { this });
            AppManager.pushTimer(ANIMATION_TIMER, this);

        } else {
            AppManager.delTimer(new KComponent[] { this });
        }

        if (evt.evt == 1) {
            setInnerFocus(true);

            return;
        }

        if (checkEvent(evt, 9)) {
            Vector zoomItems = getZoomItems();

            if (getZoomVisible()) {
                if (zoomItems != null && zoomItems.size() > 0 && !animationPlaying) {
                    int fixed_height = getHeight() / (zoomItems.size() + 1);
                    // The target adds the leftover from the integer division. Example: height 100
                    // with 5 items gives fixed 16 and a target of 32 + 4 = 36, and each step is 36
                    // / 5 = 7 pixels.
                    int max_height = (fixed_height * 2) + getHeight() % (zoomItems.size() + 1);

                    // 한번에 증가할 값 0.2
                    int inc_height = max_height / 5;

                    if (inc_height <= 0) {
                        inc_height = 1;
                    }

                    int total = 0;

                    for (int i = 0; i < gridHeights.length; i++) {
                        if (getSelectedIndex() == i && gridHeights[i] < max_height) {
                            if ((gridHeights[i] + inc_height) >= max_height) {
                                gridHeights[i] = max_height;
                            } else {
                                gridHeights[i] += inc_height;
                            }
                        } else if ((gridHeights[i] - inc_height) > fixed_height) {
                            gridHeights[i] -= inc_height;
                        } else {
                            gridHeights[i] = fixed_height;
                        }

                        total += gridHeights[i];
                    }

                    // Any rounding remainder goes to the selected row, so the rows always add up
                    // exactly to the component height.
                    gridHeights[getSelectedIndex()] += (getHeight() - total);
                }
            } else {
                if (zoomItems != null) {
                    int fixed_height = getHeight() / zoomItems.size();

                    for (int i = 0; i < gridHeights.length; i++) {
                        gridHeights[i] = fixed_height;
                    }
                }
            }

            refresh();
            return;
        } else {
            if (isFocused() && !isInnerFocus()) {
                setInnerFocus(true);
            }
        }

        int axs = 0;

        if (checkEvent(evt, 3)) {
            int selIndex = getSelectedIndex();
            int maxitems = 0;

            Vector zoomItems = getZoomItems();

            if (zoomItems != null) {
                maxitems = zoomItems.size();

                switch (evt.key) {
                    // Left and right always go to the parent container, since the list only moves
                    // vertically.
                    case 16: // left
                    case 18: { // right
                        axs = 1;
                    }
                        break;
                    case 17: { // up
                        if (selIndex > 0) {
                            selIndex--;
                        } else {
                            axs = 1;
                        }
                    }
                        break;
                    case 19: { // down
                        if (selIndex + 1 < maxitems) {
                            selIndex++;
                        } else {
                            axs = 1;
                        }
                    }
                        break;
                    case 20: { // enter
                        AppManager.pushEvent(new Event(5, -1, -1, this));
                    }
                        break;

                    default: {
                    }
                        break;
                }
            }

            if (axs == 1) {
                // hand the key over to the parent container
                if (this.getParent() instanceof KContainer) {
                    setInnerFocus(false);
                    AppManager.pushEvent(new Event(3, evt.key, evt.keyState,
                            getParent()));
                }
            } else {
                setSelectedIndex(selIndex);
            }

            if (checkPlayAnimation()) {
                AppManager.delTimer(new KComponent[] { this });
                AppManager.pushTimer(ANIMATION_TIMER, this);
            } else {
                AppManager.delTimer(new KComponent[] { this });
            }
        }
    }

    /**
     * Disposes each item's image and clears the reference. The Vector itself is left as it is for
     * its owner.
     */
    public void destroy() {
        Vector tmpVec = getZoomItems();

        if (tmpVec != null) {
            for (int i = 0; i < tmpVec.size(); i++) {
                DataItem dItem = (DataItem) tmpVec.elementAt(i);

                if (dItem.img != null) {
                    dItem.img.dispose();
                    dItem.img = null;
                }
            }

             // destory 하면서 clear 해주는 부분 생략
            tmpVec = null;
        }

        super.destroy();
    }
}
