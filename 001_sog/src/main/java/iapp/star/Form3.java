/*
 * Shows a drum kit picture with nine rectangular hit regions placed over it, and plays the
 * matching DrumSet sound when a touch lands inside a region. initializeComponents builds the
 * background and the regions, all on layer 0, and initialize later moves the background to layer
 * 1. Touches are tested with XBaseCanvasTouch.checkComponent; code 12 leaves the form and code 13
 * toggles vibration.
 */
package iapp.star;

import sog.component.KComponent;
import sog.component.KForm;
import sog.component.KPicture;
import sog.core.KGraphics;
import sog.fw.AppManager;
import sog.fw.Event;

public class Form3 extends KForm {
	public Form3() {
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
		// Dereferences kpicture1, so initializeComponents must already have built it, or this
		// throws NullPointerException.
		kpicture1.setLayer(1);
	}

	public void initializeComponents() {
		kpicture1 = new KPicture();
		kpicture1.setAfterDraw(true);
		kpicture1.setLayer(0);
		kpicture1.setBorderColor(-16777216);
		kpicture1.setAutoStretch(false);
		kpicture1.setWidth(480);
		kpicture1.setPicture(KGraphics.getImage("drum_t1.jpg"));
		kpicture1.setXpos(0);
		kpicture1.setHeight(640);
		kpicture1.setOpacity(0);
		kpicture1.setYpos(0);
		// Each region is x, y, width and height in the form's 480 by 640 space; the high tom
		// covers x 101 to 201 and y 160 to 250.
		kpicture_HighTom = new KPicture();
		kpicture_HighTom.setAfterDraw(true);
		kpicture_HighTom.setLayer(0);
		kpicture_HighTom.setBorderColor(-16777216);
		kpicture_HighTom.setAutoStretch(false);
		kpicture_HighTom.setWidth(100);
		kpicture_HighTom.setXpos(101);
		kpicture_HighTom.setHeight(90);
		kpicture_HighTom.setOpacity(0);
		kpicture_HighTom.setYpos(160);
		kpicture_MidTom = new KPicture();
		kpicture_MidTom.setAfterDraw(true);
		kpicture_MidTom.setLayer(0);
		kpicture_MidTom.setBorderColor(-16777216);
		kpicture_MidTom.setAutoStretch(false);
		kpicture_MidTom.setWidth(100);
		kpicture_MidTom.setXpos(263);
		kpicture_MidTom.setHeight(80);
		kpicture_MidTom.setOpacity(0);
		kpicture_MidTom.setYpos(160);
		// The open and closed hi-hat share x 0 to 124 and are stacked: open spans y 250 to 304,
		// and closed starts at y 304.
		kpicture_OpenHiHat = new KPicture();
		kpicture_OpenHiHat.setAfterDraw(true);
		kpicture_OpenHiHat.setLayer(0);
		kpicture_OpenHiHat.setBorderColor(-16777216);
		kpicture_OpenHiHat.setAutoStretch(false);
		kpicture_OpenHiHat.setWidth(124);
		kpicture_OpenHiHat.setXpos(0);
		kpicture_OpenHiHat.setHeight(54);
		kpicture_OpenHiHat.setOpacity(0);
		kpicture_OpenHiHat.setYpos(250);
		kpicture_CloseHiHat = new KPicture();
		kpicture_CloseHiHat.setAfterDraw(true);
		kpicture_CloseHiHat.setLayer(0);
		kpicture_CloseHiHat.setBorderColor(-16777216);
		kpicture_CloseHiHat.setAutoStretch(false);
		kpicture_CloseHiHat.setWidth(124);
		kpicture_CloseHiHat.setXpos(0);
		kpicture_CloseHiHat.setHeight(48);
		kpicture_CloseHiHat.setOpacity(0);
		kpicture_CloseHiHat.setYpos(304);
		kpicture_Kick = new KPicture();
		kpicture_Kick.setAfterDraw(true);
		kpicture_Kick.setLayer(0);
		kpicture_Kick.setBorderColor(-16777216);
		kpicture_Kick.setAutoStretch(false);
		kpicture_Kick.setWidth(108);
		kpicture_Kick.setXpos(184);
		kpicture_Kick.setHeight(84);
		kpicture_Kick.setOpacity(0);
		kpicture_Kick.setYpos(328);
		// Ride (y 225 to 282) and crash (y 282 to 349) are stacked at the right edge the same way,
		// and the snare below starts at y 350.
		kpicture_RideCymbal = new KPicture();
		kpicture_RideCymbal.setAfterDraw(true);
		kpicture_RideCymbal.setLayer(0);
		kpicture_RideCymbal.setBorderColor(-16777216);
		kpicture_RideCymbal.setAutoStretch(false);
		kpicture_RideCymbal.setWidth(117);
		kpicture_RideCymbal.setXpos(363);
		kpicture_RideCymbal.setHeight(57);
		kpicture_RideCymbal.setOpacity(0);
		kpicture_RideCymbal.setYpos(225);
		kpicture_CrashCymbal = new KPicture();
		kpicture_CrashCymbal.setAfterDraw(true);
		kpicture_CrashCymbal.setLayer(0);
		kpicture_CrashCymbal.setBorderColor(-16777216);
		kpicture_CrashCymbal.setAutoStretch(false);
		kpicture_CrashCymbal.setWidth(113);
		kpicture_CrashCymbal.setXpos(366);
		kpicture_CrashCymbal.setHeight(67);
		kpicture_CrashCymbal.setOpacity(0);
		kpicture_CrashCymbal.setYpos(282);
		kpicture_LowTom = new KPicture();
		kpicture_LowTom.setAfterDraw(true);
		kpicture_LowTom.setLayer(0);
		kpicture_LowTom.setBorderColor(-16777216);
		kpicture_LowTom.setAutoStretch(false);
		kpicture_LowTom.setWidth(90);
		kpicture_LowTom.setXpos(80);
		kpicture_LowTom.setHeight(68);
		kpicture_LowTom.setOpacity(0);
		kpicture_LowTom.setYpos(358);
		kpicture_Snare = new KPicture();
		kpicture_Snare.setAfterDraw(true);
		kpicture_Snare.setLayer(0);
		kpicture_Snare.setBorderColor(-16777216);
		kpicture_Snare.setAutoStretch(false);
		kpicture_Snare.setWidth(113);
		kpicture_Snare.setXpos(298);
		kpicture_Snare.setHeight(80);
		kpicture_Snare.setOpacity(0);
		kpicture_Snare.setYpos(350);
		// Only kpicture1 is given a picture; the nine regions serve purely as hit areas.
		addComponents(new KComponent[] { kpicture1, kpicture_HighTom,
				kpicture_MidTom, kpicture_OpenHiHat,
				kpicture_CloseHiHat, 
				kpicture_Kick, kpicture_RideCymbal,
				kpicture_CrashCymbal, 
				kpicture_LowTom, kpicture_Snare });
	}

	public void drawEx() {

	}

	public void eventsEx(Event ke, KComponent component, Object[] params) {
		// Every region has its own if, so a touch inside two rectangles, for example on a shared
		// edge if checkComponent counts edges, plays both sounds. The test order only decides
		// which plays first.
		if (ke.evt == 67) {
			if (XBaseCanvasTouch.checkComponent(kpicture_HighTom))
				DrumSet.dubHighTom();
			if (XBaseCanvasTouch.checkComponent(kpicture_MidTom))
				DrumSet.dubMiddleTom();
			if (XBaseCanvasTouch.checkComponent(kpicture_OpenHiHat))
				DrumSet.dubOpenHiHat();
			if (XBaseCanvasTouch.checkComponent(kpicture_CloseHiHat))
				DrumSet.dubCloseHiHat();
			if (XBaseCanvasTouch.checkComponent(kpicture_RideCymbal))
				DrumSet.dubRideCymbal();
			if (XBaseCanvasTouch.checkComponent(kpicture_LowTom))
				DrumSet.dubLowTom();
			if (XBaseCanvasTouch.checkComponent(kpicture_Snare))
				DrumSet.dubSnare();
			if (XBaseCanvasTouch.checkComponent(kpicture_Kick))
				DrumSet.dubKick();
			if (XBaseCanvasTouch.checkComponent(kpicture_CrashCymbal))
				DrumSet.dubCrashCymbal();
		}
		// Deletes the form and returns, so the vibration check is skipped for that event.
		if (checkKeyPressed(ke, 12)) {
			AppManager.delForm(this);
			return;
		}
		if (checkKeyPressed(ke, 13))
			XPhoneVibrator.turnEnable();
	}

	KPicture kpicture1;
	/**
	 * There is one hit region per DrumSet dub method; kpicture_MidTom triggers dubMiddleTom.
	 */
	KPicture kpicture_HighTom;
	KPicture kpicture_MidTom;
	KPicture kpicture_OpenHiHat;
	KPicture kpicture_CloseHiHat;
	KPicture kpicture_Kick;
	KPicture kpicture_RideCymbal;
	KPicture kpicture_CrashCymbal;
	KPicture kpicture_LowTom;
	KPicture kpicture_Snare;
}
