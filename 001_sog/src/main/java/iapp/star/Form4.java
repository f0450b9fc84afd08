/*
 * Calibrates the touch area in two taps. The user touches the top-left marker and then the
 * bottom-right one, and the two raw positions from XBaseCanvasTouch become the new area through
 * setPhoneTouchArea. act tracks the step, and px and py hold the first tap until the second
 * arrives; the form deletes itself once done.
 */
package iapp.star;

import sog.component.KComponent;
import sog.component.KForm;
import sog.component.KLabel;
import sog.fw.AppManager;
import sog.fw.Event;

public class Form4 extends KForm {
	public Form4() {
		setCursorMode(1);
		setWidth(480);
		setBgColor(-1);
		setXpos(0);
		setHeight(640);
		setYpos(0);
	}

	public void initializeComponents() {
		klabel1 = new KLabel();
		klabel1.setAfterDraw(true);
		klabel1.setLayer(0);
		klabel1.setText("");
		klabel1.setBorderColor(-16777216);
		klabel1.setWidth(32);
		klabel1.setFontSize(12);
		klabel1.setBgColor(-65536);
		klabel1.setXpos(0);
		klabel1.setHeight(32);
		klabel1.setAlign(1);
		klabel1.setForeColor(-16777216);
		klabel1.setYpos(0);
		klabel2 = new KLabel();
		klabel2.setAfterDraw(true);
		klabel2.setLayer(0);
		klabel2.setText("左上を押した後に、\u3000\u3000\u3000右下を押してください。");
		klabel2.setBorderColor(-16777216);
		klabel2.setWidth(310);
		klabel2.setFontSize(24);
		klabel2.setBgColor(-460552);
		klabel2.setXpos(84);
		klabel2.setHeight(100);
		klabel2.setAlign(4);
		klabel2.setForeColor(-16777216);
		klabel2.setYpos(256);
		klabel3 = new KLabel();
		klabel3.setAfterDraw(true);
		klabel3.setLayer(0);
		klabel3.setText("");
		klabel3.setBorderColor(-16777216);
		klabel3.setWidth(32);
		klabel3.setFontSize(12);
		klabel3.setBgColor(-65536);
		klabel3.setXpos(450);
		klabel3.setHeight(32);
		klabel3.setAlign(1);
		klabel3.setForeColor(-16777216);
		klabel3.setYpos(610);
		addComponents(new KComponent[] { klabel1, klabel2, klabel3 });
	}

	/**
	 * Resets to the first step with no stored tap.
	 */
	public void initialize() {
		act = 0;
		px = 0;
		py = 0;
	}

	public void drawEx() {

	}

	public void eventsEx(Event ke, KComponent component, Object[] params) {
		if (ke.evt == 67) {
			if (act == 0) {// top-left touch: remember it
				klabel1.setVisible(false);
				DrumSet.dubHighTom();
				px = XBaseCanvasTouch.getOrgXPos();
				py = XBaseCanvasTouch.getOrgYPos();
				act = 1;
			} else {// bottom-right touch: apply the calibrated area
				if (act == 1) {
					klabel2.setVisible(false);
					DrumSet.dubHighTom();
					// Taps at raw (20, 15) and then (700, 900) give setPhoneTouchArea(20, 15, 700,
					// 900). The corners are not reordered, so a reversed pair is passed as is.
					XBaseCanvasTouch.setPhoneTouchArea(
							px,
							py,
							XBaseCanvasTouch.getOrgXPos(),
							XBaseCanvasTouch.getOrgYPos());
					AppManager.delForm(this);
					return;
				}
			}
		}
		// Leaves without calling setPhoneTouchArea, so any stored first tap is dropped.
		if (checkKeyPressed(ke, 12)) {
			AppManager.delForm(this);
			return;
		}
	}

	KLabel klabel1;
	int act;

	KLabel klabel2;
	int py;

	KLabel klabel3;
	int px;

}
