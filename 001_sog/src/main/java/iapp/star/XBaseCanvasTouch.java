/*
 * Canvas that turns on the touch device when available and passes event types 0 and 1 to
 * BaseCanvas. Any other event is taken as touch input: it is recorded in static fields and then
 * queued to AppManager as an Event. Because the last touch is static, checkComponent and the
 * getters read whatever processEvent stored most recently. Forms use this by hit-testing
 * components from their event handlers. Positions are reported relative to the origin set by
 * setPhoneTouchArea.
 */
package iapp.star;

import com.docomostar.opt.ui.TouchDevice;

import sog.component.KComponent;
import sog.core.KGraphics;
import sog.fw.AppManager;
import sog.fw.BaseCanvas;
import sog.fw.Event;
import sog.util.Logger;

public class XBaseCanvasTouch extends BaseCanvas{
    
    private static int touchEventType = 0;
    private static int touchEventX = 0;
    private static int touchEventY = 0;
    
    private static int pdispX1;
    private static int pdispY1;
    private static int pdispX2;
    private static int pdispY2;
    private static int pdispWidth;
    private static int pdispHeight;
    private static int pdispBX;
    private static int pdispBY;
    
    public XBaseCanvasTouch() {
        try {
            if (TouchDevice.isAvailable()) {
                TouchDevice.setEnabled(true);
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
        // The area is set to the full display, so the origin is 0,0 and no offset applies. The
        // fields are static, so this also overwrites any earlier area.
        setPhoneTouchArea(0, 0, KGraphics.getDispWidth(), KGraphics.getDispHeight());
    }

    
    public static void setPhoneTouchArea(int x1, int y1, int x2, int y2) {
        pdispX1 = x1;
        pdispY1 = y1;
        pdispX2 = x2;
        pdispY2 = y2;
        // Math.abs makes width and height independent of corner order, but the origin is always
        // x1,y1. For example, x1 = 480 and x2 = 0 gives a width of 480 and an origin x of 480.
        pdispWidth = Math.abs(pdispX2 - pdispX1);
        pdispHeight = Math.abs(pdispY2 - pdispY1);
        pdispBX = pdispX1;
        pdispBY = pdispY1;
        Logger.out(Logger.DEBUG, "TouchArea " + pdispX1 + ", " + pdispY1 + "," + pdispX2 + "," + pdispY2);
        Logger.out(Logger.DEBUG, "TouchArea " + pdispWidth + "," + pdispHeight);
    }
    /**
     * Get Event(TOUCH_PRESSED_EVENT/TOUCH_RELEASED_EVENT)
     */
    public static int getTouchEventType() { 
        return touchEventType;
    }
    public static int getTouchEventX() {
        // The result is relative to the area origin. For example, with an origin y of 40, a raw y
        // of 500 is reported as 460.
        return touchEventX-pdispBX;
    }
    public static int getTouchEventY() {
        return touchEventY-pdispBY;
    }
    public static int getOrgXPos() {
        // This reads the device's current position directly, not the recorded event, and applies
        // no area offset.
        return TouchDevice.getX();
    }
    public static int getOrgYPos() {
        return TouchDevice.getY();
    }
    
    public static boolean checkComponent(KComponent component) {
        int cx1 = component.getXpos();
        int cy1 = component.getYpos();
        int cx2 = component.getXpos() + component.getWidth();
        int cy2 = component.getYpos() + component.getHeight();
        // Both edges are inclusive. For example, kbutton1 at y 456 with height 48 matches touch y
        // values 456 through 504.
        if ((cx1 <= getTouchEventX()  && cx2 >= getTouchEventX()) && (cy1 <= getTouchEventY() && cy2 >= getTouchEventY())) {
            return true;
        }
        return false;
    }

    public void processEvent(int type, int param) {
        // イベントのマスク (0, 1 は基底クラスで処理し、それ以外はタッチイベントとして扱う)
        switch (type) {
        case 0:
        case 1:
            super.processEvent(type, param);
            break;
        default:
            try {
                // When touch is disabled, all event types other than 0 and 1 are dropped without
                // queuing.
                if (TouchDevice.isEnabled()) {
                    switch (type) {
                    case 67:
                        Logger.out(Logger.DEBUG, "TOUCH_PRESSED_EVENT touchX=" + getTouchEventX() + ",touchY=" + getTouchEventY());
                        break;
                    case 68:
                        Logger.out(Logger.DEBUG, "TOUCH_RELEASED_EVENT touchX=" + getTouchEventX() + ",touchY=" + getTouchEventY());
                        break;
                    default:
                        break;
                    }
                    // The static fields are filled before pushEvent so that the handler of the
                    // queued event can read this touch through checkComponent.
                    touchEventType = type;
                    touchEventX = TouchDevice.getX();
                    touchEventY = TouchDevice.getY();
                    Event ev = new Event(type, param, 0);
                    AppManager.pushEvent(ev);
                }
            }catch (Exception e) {
                // Any exception here is logged and the event is not queued.
                Logger.out(Logger.ERROR, "Error XBaseCanvasTouch.processEvent " + e.getMessage());
            }
            break;
        }
    }
}
