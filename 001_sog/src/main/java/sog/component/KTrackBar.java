/*
 * Draws a horizontal slider for an integer value between min and max and moves the value one step
 * per key. draw maps the value onto a track inset 10 px from each side and clamps the 6 px thumb
 * inside it. events changes the value within the bounds for keys 16 and 18 and hands keys 17 and
 * 19 to the parent container as a new type-3 event. The defaults are a value of 0 and a range of 0
 * to 100.
 */
package sog.component;

import sog.core.KGraphics;
import sog.core.KImage;
import sog.fw.AppManager;
import sog.fw.Distance;
import sog.fw.Event;

public class KTrackBar extends KComponent {
    private KImage bgImage;

    public KTrackBar() {
        this.setWidth(100);
        this.setHeight(30);
        this.setDefult();
    }

    public KTrackBar(int xpos, int ypos, int width, int height) {
        this.setXpos(xpos);
        this.setYpos(ypos);
        this.setWidth(width);
        this.setHeight(height);
        this.setDefult();
    }

    private void setDefult() {
        this.setBgColor(KGraphics.getRGB(248, 248, 248));
        this.setBorderColor(KGraphics.getRGB(0, 0, 0));
        this.setBorderColorActive(KGraphics.getRGB(255, 0, 0));
        this.setValue(0);
        this.setMax(100);
        this.setMin(0);
    }

    public void draw() {
        Distance d = this.getDistance();
        int xpos = d.xPos;
        int ypos = d.yPos;
        int width = this.getWidth();
        int height = this.getHeight();
        // The track leaves border_gap on each side, so a 120 px bar has a 100 px track.
        int border_gap = 10;
        int width_gap = (width - border_gap * 2);

        int value = this.getValue();
        int minValue = this.getMin();
        int maxValue = this.getMax();

        if (getBgImage() != null) {
            KGraphics.drawScaledImage(xpos, ypos, width, height, 0, 0,
                                      getBgImage().getWidth(), getBgImage().getHeight(),
                                      getBgImage());
        } else {
            KGraphics.setColor(this.getBgColor());
            KGraphics.fillRect(xpos, ypos, width, height);
        }

        KGraphics.setColor(KGraphics.getRGB(105, 105, 105));
        // The track is 8 px tall and centred vertically; the thumb drawn later is 16 px tall on
        // the same centre line.
        KGraphics.fillRect(border_gap + xpos, ypos + height / 2 - 4, width_gap, 8);

        // pixels per value step along the track
        float fitValue_s = width_gap / (float) (maxValue - minValue);

        int curIdx = 0;
        int xSlider = 0;
        // The loop counts steps from min up to value, so xSlider ends as floor(fitValue_s * (value
        // - min)). With a 100 px track, a range of 0 to 100 and a value of 50, fitValue_s is 1.0
        // and xSlider is 50. A value equal to min, or outside the range, leaves xSlider at 0.
        for (int ee = minValue; ee <= maxValue; ee++, curIdx++) {
            if (value == ee) {
                if (ee != minValue) {
                    xSlider = (int) Math.floor(fitValue_s * curIdx);
                    break;
                }
            }
        }

        int thumb_Width = 6;

        // Clamps the thumb so its right side stays on the track: on a 100 px track, value 100
        // gives 100, which is cut to 94.
        if (xSlider > width_gap - thumb_Width) {
            xSlider = width_gap - thumb_Width;
        }

        KGraphics.setColor(KGraphics.getRGB(211, 211, 211));
        KGraphics.fillRect(xSlider + xpos + border_gap, ypos + height / 2 - 8,
                           thumb_Width,
                           16);
        KGraphics.setColor(KGraphics.getRGB(0, 0, 0));
        KGraphics.drawRect(xSlider + xpos + border_gap, ypos + height / 2 - 8,
                           thumb_Width, 16);

        if (this.isValidColor(this.getBorderColor())) {
            KGraphics.setColor(this.getBorderColor());
            KGraphics.drawRect(xpos, ypos, width - 1, height - 1);
        }

        if (this.isFocused()) {
            int color = this.getFocusColor();
            if (!this.isValidColor(color))
                color = this.getBorderColor();

            if (this.isValidColor(color)) {
                KGraphics.setColor(color);
                KGraphics.drawRect(xpos, ypos, width - 1, height - 1, 3, true);
            }
        }
    }

    /**
     * An event whose evt is 1 only grants inner focus. Any other event first gives a focused
     * control inner focus before the keys are handled.
     */
    public void events(Event event, Object[] par) {
        if (event.evt == 1) {
            this.setInnerFocus(true);
            return;
        }
        if(isFocused()&&!isInnerFocus()){
           this.setInnerFocus(true);
        }
        int value = this.getValue();
        boolean gotoDownCtrl = false;

        // Keys 16 and 18 step the value down or up by one but never past min or max; at a bound
        // the key is absorbed, not passed on.
        if (checkEvent(event, 3)) {
            switch (event.key) {
                case 16:
                    if (value - 1 >= this.getMin()) {
                        value--;
                    }
                    break;
                case 18:
                    if (value + 1 <= this.getMax()) {
                        value++;
                    }
                    break;
                case 17:
                case 19:
                    gotoDownCtrl = true;
                    break;
            }
        }

        // keys this control cannot use are passed on to the parent container
        if (gotoDownCtrl) {
            // Without a KContainer parent the key is dropped and the value stays as it was.
            if (this.getParent() instanceof KContainer) {
                this.setInnerFocus(false);
                AppManager.pushEvent(new Event(3, event.key, event.keyState, this.getParent()));
            }
        } else {
            // The value is written back after every event that is not passed on, changed or not.
            this.setValue(value);
        }

    }

    public void setBgImage(KImage img) {
        this.bgImage = img;
    }

    public KImage getBgImage() {
        return bgImage;
    }
}
