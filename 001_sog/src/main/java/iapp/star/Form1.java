/*
 * Shows a full-screen 480 by 640 drum picture and maps key codes to DrumSet sounds, plus one key
 * that leaves the form and one that toggles vibration. No state is kept between events; eventsEx
 * handles each event on its own.
 */
package iapp.star;

import sog.component.KComponent;
import sog.component.KForm;
import sog.component.KPicture;
import sog.core.KGraphics;
import sog.fw.AppManager;
import sog.fw.Event;

public class Form1 extends KForm {
	public Form1() {
		setCursorMode(1);
		setWidth(480);
		setBgColor(-16777216);
		setXpos(0);
		setHeight(640);
		setYpos(0);
	}

	public void initialize() {
		setKeySoft3("戻る");
		setKeySoft4("振動");
	}

	public void initializeComponents() {
		kpicture1 = new KPicture();
		kpicture1.setAfterDraw(true);
		kpicture1.setLayer(1);
		kpicture1.setBorderColor(-16777216);
		kpicture1.setAutoStretch(false);
		kpicture1.setWidth(480);
		kpicture1.setPicture(KGraphics.getImage("drum_a1.jpg"));
		kpicture1.setXpos(0);
		kpicture1.setHeight(640);
		kpicture1.setOpacity(0);
		kpicture1.setYpos(0);
		addComponents(new KComponent[] { kpicture1 });
	}

	public void drawEx() {

	}

	/**
	 * Each key test is a separate if, so codes 2, 5, 8 and 0 all play the kick. Code 12 deletes
	 * the form and returns before the code 13 vibration toggle is checked.
	 */
	public void eventsEx(Event ke, KComponent component, Object[] params) {
		if (checkKeyPressed(ke, 1))
			DrumSet.dubHighTom();	
		if (checkKeyPressed(ke, 3))
			DrumSet.dubMiddleTom();
		if(checkKeyPressed(ke, 2) || checkKeyPressed(ke, 5) || checkKeyPressed(ke, 8) || checkKeyPressed(ke, 0))
			DrumSet.dubKick();
		if (checkKeyPressed(ke, 4))
			DrumSet.dubOpenHiHat();
		if (checkKeyPressed(ke, 7))
			DrumSet.dubCloseHiHat();
		if (checkKeyPressed(ke, 6))
			DrumSet.dubRideCymbal();
		if (checkKeyPressed(ke, 9))
			DrumSet.dubCrashCymbal();
		if (checkKeyPressed(ke, 10))
			DrumSet.dubSnare();
		if (checkKeyPressed(ke, 11))
			DrumSet.dubLowTom();
		if (checkKeyPressed(ke, 12)) {
			AppManager.delForm(this);
			return;
		}
		if (checkKeyPressed(ke, 13))
			XPhoneVibrator.turnEnable();
	}

	KPicture kpicture1;
}
