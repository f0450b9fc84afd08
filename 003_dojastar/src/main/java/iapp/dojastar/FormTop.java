/*
 * Builds a 480 by 640 stopwatch screen and redraws it as time passes. initializeComponents lays
 * out two full-screen pictures, a time label and three buttons; initialize sets the soft-key
 * labels and arms the first timer. eventsEx sends button presses to the static StopwatchTimer
 * calls, opens Form1 or an exit dialog, and on each timer event refreshes the form and re-arms the
 * timer. drawEx reads the elapsed time from StopwatchTimer, puts its string in the label and draws
 * three rotating hands.
 */
package iapp.dojastar;

import sog.component.KButton;
import sog.component.KComponent;
import sog.component.KForm;
import sog.component.KLabel;
import sog.component.KPicture;
import sog.core.KGraphics;
import sog.effect.BottomToTop;
import sog.fw.AppManager;
import sog.fw.Event;

public class FormTop extends KForm {

	/**
	 * Sets only the form's geometry and colour; the child components are created later in
	 * initializeComponents.
	 */
	public FormTop() {
		setCursorMode(1);
		setWidth(480);
		setBgColor(-1); // RGB Value
		setXpos(0);
		setHeight(640);
		setYpos(0);

	}

	public void initializeComponents() {
		// kpicture1 on layer 0 and kpicture2 on layer 1 both cover the whole form, and the label
		// and buttons sit above them on layer 2.
		kpicture1 = new KPicture();
		kpicture1.setAfterDraw(true);
		kpicture1.setLayer(0);
		kpicture1.setBorderColor(-16777216); // RGB Value
		kpicture1.setAutoStretch(false);
		kpicture1.setWidth(480);
		kpicture1.setPicture(KGraphics.getImage("02.jpg"));
		kpicture1.setXpos(0);
		kpicture1.setHeight(640);
		kpicture1.setOpacity(0);
		kpicture1.setYpos(0);

		kpicture2 = new KPicture();
		kpicture2.setAfterDraw(true);
		kpicture2.setLayer(1);
		kpicture2.setBorderColor(-16777216); // RGB Value
		kpicture2.setAutoStretch(false);
		kpicture2.setWidth(480);
		kpicture2.setPicture(KGraphics.getImage("stopwatch_a.gif"));
		kpicture2.setXpos(0);
		kpicture2.setHeight(640);
		kpicture2.setOpacity(0);
		kpicture2.setYpos(0);

		klabel1 = new KLabel();
		klabel1.setAfterDraw(true);
		klabel1.setLayer(2);
		// This placeholder text is replaced on every draw, because drawEx writes the stopwatch
		// string into this label.
		klabel1.setText("label");
		klabel1.setBorderColor(-16777216); // RGB Value
		klabel1.setWidth(281);
		klabel1.setFontSize(30);
		klabel1.setBgColor(-460552); // RGB Value
		klabel1.setXpos(102);
		klabel1.setHeight(61);
		klabel1.setAlign(5);
		klabel1.setForeColor(-16777216); // RGB Value
		klabel1.setYpos(486);
		klabel1.setBgImage(KGraphics.getImage("label03.gif"));

		kbutton1 = new KButton();
		kbutton1.setAfterDraw(true);
		kbutton1.setLayer(2);
		kbutton1.setText("スタートストップ");
		kbutton1.setBorderColor(-16777216); // RGB Value
		kbutton1.setWidth(118);
		kbutton1.setFontSize(24);
		kbutton1.setBgColor(-460552); // RGB Value
		kbutton1.setForeColorActive(-16777216); // RGB Value
		// The three 118-wide buttons at x 63, 186 and 309 leave 5-pixel gaps: 63+118=181, the next
		// starts at 186, and the row ends at 427.
		kbutton1.setXpos(63);
		kbutton1.setHeight(66);
		kbutton1.setFocusColor(-65536); // RGB Value
		kbutton1.setPressAction(false);
		kbutton1.setForeColor(-16777216); // RGB Value
		kbutton1.setYpos(559);
		kbutton1.setBgImage(KGraphics.getImage("button03.gif"));
		kbutton1.setBgColorActive(-460552); // RGB Value

		kbutton2 = new KButton();
		kbutton2.setAfterDraw(true);
		kbutton2.setLayer(2);
		kbutton2.setText("ラップ");
		kbutton2.setBorderColor(-16777216); // RGB Value
		kbutton2.setWidth(118);
		kbutton2.setFontSize(24);
		kbutton2.setBgColor(-460552); // RGB Value
		kbutton2.setForeColorActive(-16777216); // RGB Value
		kbutton2.setXpos(186);
		kbutton2.setHeight(66);
		kbutton2.setFocusColor(-65536); // RGB Value
		kbutton2.setPressAction(false);
		kbutton2.setForeColor(-16777216); // RGB Value
		kbutton2.setYpos(559);
		kbutton2.setBgImage(KGraphics.getImage("button03.gif"));
		kbutton2.setBgColorActive(-460552); // RGB Value

		kbutton3 = new KButton();
		kbutton3.setAfterDraw(true);
		kbutton3.setLayer(2);
		kbutton3.setText("クリア");
		kbutton3.setBorderColor(-16777216); // RGB Value
		kbutton3.setWidth(118);
		kbutton3.setFontSize(24);
		kbutton3.setBgColor(-460552); // RGB Value
		kbutton3.setForeColorActive(-16777216); // RGB Value
		kbutton3.setXpos(309);
		kbutton3.setHeight(66);
		kbutton3.setFocusColor(-65536); // RGB Value
		kbutton3.setPressAction(false);
		kbutton3.setForeColor(-16777216); // RGB Value
		kbutton3.setYpos(559);
		kbutton3.setBgImage(KGraphics.getImage("button03.gif"));
		kbutton3.setBgColorActive(-460552); // RGB Value

		addComponents(new KComponent[] { kpicture1, kpicture2, klabel1, kbutton1, kbutton2, kbutton3 });
	}

	public void initialize() {
		setKeySoft1("終了");
		setKeySoft2("全ラップ");

		// Arms the first timer. Each timer event in eventsEx pushes the next one, so the refresh
		// cycle runs from here on.
		AppManager.pushTimer(TIMER_INTERVAL, this);

	}

	public void eventsEx(Event event, KComponent target, Object[] params) {

		// Form1
		if (checkKeyPressed(event, 22)) {

			BottomToTop transition = new BottomToTop();
			transition.setSoundFileName("sample1.mld");

			AppManager.pushForm(new Form1(), false, 0, transition);

		}

		// Each button branch also checks the event target, so a press acts only on the pressed
		// button's StopwatchTimer call.
		if (checkKeyPressed(event, 20) && (target == kbutton1)) {
			StopwatchTimer.turnSwitch();

		}

		if (checkKeyPressed(event, 20) && (target == kbutton2)) {
			StopwatchTimer.setLap();
		}

		if (checkKeyPressed(event, 20) && (target == kbutton3)) {
			StopwatchTimer.clearTime();

		}

		// Timer
		if (checkEvent(event, 9)) {
			// The form refreshes only while it is the active form. The timer is re-armed outside
			// this check, so the cycle keeps running while another form such as Form1 is on top.
			KForm nowform = AppManager.getActiveForm();
			if (nowform == this) {
				// 即刻更新動畫
				this.refresh();
			}
			AppManager.pushTimer(TIMER_INTERVAL, this);
		}

		// Exit confirmation
		if (checkKeyPressed(event, 21)) {
			int resultCode = AppManager.showDialog(0, 12,
					4, "X-Stopwatch", " 終了しますか？ ", null);
			// The app exits only when the dialog returns 4, the same value passed as its third
			// argument.
			if (resultCode == 4) {
				AppManager.appExit();

			}

		}

	}

	public void drawEx() {
		// 描画処理をオーバーライドして行う

		int tmpNowTimeMinutis = (int)StopwatchTimer.getNowTimeMinutis();
		int tmpNowTimeSec = (int)StopwatchTimer.getNowTimeSec();
		int tmpNowTimeMillis = (int)StopwatchTimer.getNowTimeMillis();
		int nowSecord, nowMinutis, nowMillis;

		// The modulo makes each hand wrap. For example, 75 seconds gives 15, so the second hand
		// repeats every minute and the minute hand every 60 minutes.
		nowMinutis = tmpNowTimeMinutis % 60;
		nowSecord = tmpNowTimeSec % 60;
		nowMillis = tmpNowTimeMillis % 1000;

		// 文字更新（Secod）
		klabel1.setText(StopwatchTimer.getNowTimeString());

		KGraphics.setColor(KGraphics.getRGB(0xff, 0xff, 0xff, 0xff));

		// 指针更新（Millis）
		double theta1 = -(Math.toRadians(360.0) / 1000.0) * nowMillis;
		double x1 = Math.cos(theta1) * 0.0 + Math.sin(theta1) * (-50.D) * 2.0;
		double y1 = -Math.sin(theta1) * 0.0 + Math.cos(theta1) * (-50.D) * 2.0;
		KGraphics.drawLine(244, 290, (244 + (int) x1), (290 + (int) y1));

		// 指针更新（Secod）
		int px[] = {0, -10, 0, 10, 0};
		int py[] = {0, -10, -80, -10, 0};
		int dpx[] = new int[4];
		int dpy[] = new int[4];
		double theta2 = -(Math.toRadians(360.0) / 60.0) * nowSecord;
		for (int i = 0; i < dpx.length; i++) {
			dpx[i] = 244 + (int) (Math.cos(theta2) * px[i] + Math.sin(theta2) * py[i]);
			dpy[i] = 290 + (int) (-Math.sin(theta2) * px[i] + Math.cos(theta2) * py[i]);
		}
		KGraphics.fillPolygon(dpx, dpy);

		// 指针更新（Minutis）
		double theta = -(Math.toRadians(360.0) / 60.0) * nowMinutis;
		double x = Math.cos(theta) * 0.0 + Math.sin(theta) * (-40.D);
		double y = -Math.sin(theta) * 0.0 + Math.cos(theta) * (-40.D);
		KGraphics.drawLine(244, 244, (244 + (int) x), (244 + (int) y));

	}

	
	/**
	 * The delay passed to every pushTimer call, which sets the spacing of the refresh cycle.
	 */
	private static final int TIMER_INTERVAL = 33;
	KPicture kpicture1;
	KPicture kpicture2;
	KLabel klabel1;
	KButton kbutton1;
	KButton kbutton2;
	KButton kbutton3;
}
