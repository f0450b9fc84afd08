/*
 * Plays drums by shaking the phone: it polls an XPhoneAcceleration reader on a form timer with
 * interval 16 and turns strong swings into a kick or a crash cymbal. initialize starts the reader
 * and makes the first updateTimer call. Event 9 then calls updateTimer again, and each call
 * re-queues the timer with pushTimer, so polling runs until code 12 stops it.
 */
package iapp.star;

import sog.component.KComponent;
import sog.component.KForm;
import sog.component.KPicture;
import sog.core.KGraphics;
import sog.fw.AppManager;
import sog.fw.Event;

public class Form2 extends KForm {
	public Form2() {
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
		
		PAThread = new XPhoneAcceleration(16);
		PAThread.start();
		updateTimer(false);
	}

	public void initializeComponents() {
		kpicture1 = new KPicture();
		kpicture1.setAfterDraw(true);
		kpicture1.setLayer(1);
		kpicture1.setBorderColor(-16777216);
		kpicture1.setAutoStretch(false);
		kpicture1.setWidth(480);
		kpicture1.setPicture(KGraphics.getImage("drum_m1.jpg"));
		kpicture1.setXpos(0);
		kpicture1.setHeight(640);
		kpicture1.setOpacity(0);
		kpicture1.setYpos(0);
		addComponents(new KComponent[] { kpicture1 });
	}

	public void drawEx() {
	}

	@SuppressWarnings("deprecation")
	public void eventsEx(Event ke, KComponent component, Object[] params) {

		if (checkEvent(ke, 9))
			updateTimer(true);
		
		// Stops the reader and removes the pending timer before deleting the form; without
		// delTimer, updateTimer would keep re-queuing itself.
		if (checkKeyPressed(ke, 12)) {
			PAThread.exit();
			AppManager.delTimer(new KComponent[] { this });
			AppManager.delForm(this);
			return;
		}
		if (checkKeyPressed(ke, 13))
			XPhoneVibrator.turnEnable();
	}

	XPhoneAcceleration PAThread;
	static final int TIMER_INTERVAL = 16;

	public void updateTimer(boolean timerEvt) {

		int xm, ym;
		xm = PAThread.getAccelerationDX();
		ym = PAThread.getAccelerationDY();
		// vertical swing plays the kick, horizontal swing the crash cymbal
		if (ym > 360)
			DrumSet.dubKick();
		else if (xm > 550)
			DrumSet.dubCrashCymbal();

		// Refresh runs after every read, whether or not a sound played. Because the kick is tested
		// first, ym 400 with xm 600 plays only the kick.
		PAThread.refresh();

		AppManager.pushTimer(TIMER_INTERVAL, this);

	}

	KPicture kpicture1;

}
