/*
 * Starts the app by logging the display's width and height, then creating the top form and handing
 * it to AppManager.
 */
package iapp.dojastar;

import sog.core.KGraphics;
import sog.fw.AppManager;
import sog.fw.BaseMain;
import sog.util.Logger;

public class Main extends BaseMain {
	
	@Override
	public void execApp() {
		Logger.out(Logger.INFO, "execApp()"
				+ " width=" + KGraphics.getDispWidth()
				+ ", height=" + KGraphics.getDispHeight());
		FormTop frm = new FormTop();
		AppManager.pushForm(frm); // 画面スタックに表示したい画面を積む
	}
	
}
