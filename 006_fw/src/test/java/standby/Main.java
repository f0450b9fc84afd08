/*
 * A minimal standby app: the start class pushes one full-screen form whose label shows the type
 * and key of each system event, and key 21 ends the app.
 */
package standby;

import sog.component.KComponent;
import sog.component.KForm;
import sog.component.KLabel;
import sog.fw.AppManager;
import sog.fw.Event;
import sog.fw.MBaseMain;

/** A standby app: its start class extends MBaseMain and pushes a form that shows the phone's system events. */
public class Main extends MBaseMain {

	public void execApp() {
		AppManager.pushForm(new Standby());
	}

	public static class Standby extends KForm {
		private KLabel label = new KLabel();

		public Standby() {
			setWidth(480);
			setHeight(640);
			setBgColor(0xff000040);
		}

		public void initializeComponents() {
			label.setXpos(20);
			label.setYpos(300);
			label.setWidth(440);
			label.setHeight(40);
			label.setForeColor(0xffffffff);
			label.setText("待受中");
			addComponents(new KComponent[] { label });
		}

		public void initialize() {
			setKeySoft1("終了");
		}

		public void eventsEx(Event e, KComponent component, Object[] params) {
			// システムイベントは 5000 + 種別で届く
			if (e.evt >= 5000) {
				label.setText("system event " + (e.evt - 5000) + " " + e.key);
			}
			// Key 21 is the soft key that initialize labels 終了.
			if (checkKeyPressed(e, 21)) {
				AppManager.appExit();
			}
		}

		public void drawEx() {
		}
	}
}
