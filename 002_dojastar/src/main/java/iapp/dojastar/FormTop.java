package iapp.dojastar;

import sog.component.KButton;
import sog.component.KComponent;
import sog.component.KForm;
import sog.component.KLabel;
import sog.fw.AppManager;
import sog.fw.Event;

/**
 * Single 480x480 screen with one label and one button. Code between the uxoutline markers follows
 * the layout the markers name.
 */
public class FormTop extends KForm {

	KLabel klabel1;
	KButton kbutton1;
	
	public FormTop() {
		//uxoutline#begin setCursorMode		
		setCursorMode(1);
		//uxoutline#end		
		//uxoutline#begin setWidth
		setWidth(480);
		//uxoutline#end		
		//uxoutline#begin setBgColor
		setBgColor(0xffffffff);
		//uxoutline#end		
		//uxoutline#begin setXpos
		setXpos(0);
		//uxoutline#end		
		//uxoutline#begin setHeight
		setHeight(480);
		//uxoutline#end		
		//uxoutline#begin setYpos
		setYpos(0);
		//uxoutline#end		
	}

	/**
	 * Components are created here, not in the constructor, so klabel1 and kbutton1 are null until
	 * this runs. Both must be built before addComponents takes them.
	 */
	public void initializeComponents() {
		klabel1 = new KLabel();
		//uxoutline#begin klabel1.setAfterDraw
		klabel1.setAfterDraw(true);
		//uxoutline#end		
		//uxoutline#begin klabel1.setLayer
		klabel1.setLayer(0);
		//uxoutline#end		
		//uxoutline#begin klabel1.setText
		klabel1.setText("label");
		//uxoutline#end		
		//uxoutline#begin klabel1.setBorderColor
		klabel1.setBorderColor(0xff000000);
		//uxoutline#end		
		//uxoutline#begin klabel1.setWidth
		klabel1.setWidth(242);
		//uxoutline#end		
		//uxoutline#begin klabel1.setFontSize
		klabel1.setFontSize(12);
		//uxoutline#end		
		//uxoutline#begin klabel1.setBgColor
		klabel1.setBgColor(0xfff8f8f8);
		//uxoutline#end		
		//uxoutline#begin klabel1.setXpos
		klabel1.setXpos(121);
		//uxoutline#end		
		//uxoutline#begin klabel1.setHeight
		klabel1.setHeight(89);
		//uxoutline#end		
		//uxoutline#begin klabel1.setAlign
		klabel1.setAlign(1);
		//uxoutline#end		
		//uxoutline#begin klabel1.setForeColor
		klabel1.setForeColor(0xff000000);
		//uxoutline#end		
		//uxoutline#begin klabel1.setYpos
		klabel1.setYpos(145);
		//uxoutline#end		
		kbutton1 = new KButton();
		//uxoutline#begin kbutton1.setAfterDraw
		kbutton1.setAfterDraw(true);
		//uxoutline#end		
		//uxoutline#begin kbutton1.setLayer
		kbutton1.setLayer(0);
		//uxoutline#end		
		//uxoutline#begin kbutton1.setText
		kbutton1.setText("押してね！");
		//uxoutline#end		
		//uxoutline#begin kbutton1.setBorderColor
		kbutton1.setBorderColor(0xff000000);
		//uxoutline#end		
		//uxoutline#begin kbutton1.setWidth
		kbutton1.setWidth(201);
		//uxoutline#end		
		//uxoutline#begin kbutton1.setFontSize
		kbutton1.setFontSize(12);
		//uxoutline#end		
		//uxoutline#begin kbutton1.setBgColor
		kbutton1.setBgColor(0xfff8f8f8);
		//uxoutline#end		
		//uxoutline#begin kbutton1.setForeColorActive
		kbutton1.setForeColorActive(0xff000000);
		//uxoutline#end		
		//uxoutline#begin kbutton1.setXpos
		kbutton1.setXpos(144);
		//uxoutline#end		
		//uxoutline#begin kbutton1.setHeight
		kbutton1.setHeight(45);
		//uxoutline#end		
		//uxoutline#begin kbutton1.setFocusColor
		kbutton1.setFocusColor(0xffff0000);
		//uxoutline#end		
		//uxoutline#begin kbutton1.setPressAction
		kbutton1.setPressAction(false);
		//uxoutline#end		
		//uxoutline#begin kbutton1.setForeColor
		kbutton1.setForeColor(0xff000000);
		//uxoutline#end		
		//uxoutline#begin kbutton1.setYpos
		kbutton1.setYpos(303);
		//uxoutline#end		
		//uxoutline#begin kbutton1.setBgColorActive
		kbutton1.setBgColorActive(0xfff8f8f8);
		//uxoutline#end		
		//uxoutline#begin addComponents
		addComponents(new KComponent[]{klabel1, kbutton1});
		//uxoutline#end		
	}

	/**
	 * Soft key 1 is labelled as the exit key; the actual exit is done in eventsEx on key 21, so
	 * the label and that check must stay in step.
	 */
	public void initialize() {
		//uxoutline#begin setKeySoft1
		setKeySoft1("終了");
		//uxoutline#end
	}

	public void eventsEx(Event ke, KComponent component, Object[] params) {
		//uxoutline#begin eventsEx
		if (checkKeyPressed(ke, 20) && component == kbutton1) {
			klabel1.setText("Hello World");
		}
	    // Both checks run on every event, so key 21 exits the app from any component, even while
	    // the button has focus.
	    if (checkKeyPressed(ke, 21)) {
	    	AppManager.appExit(); // アプリ終了
	    	return;
	    }
		//uxoutline#end
	}

	public void drawEx() {
//uxoutline#begin drawEx

//uxoutline#end
	}
}
