/*
 * Application entry point. It logs the display size, raises logging to DEBUG, initialises DrumSet,
 * installs the touch canvas before graphics and font setup, and then pushes FormTop as the first
 * form.
 */
package iapp.star;

import sog.core.KFont;
import sog.core.KGraphics;
import sog.fw.AppManager;
import sog.fw.BaseMain;
import sog.util.Logger;

/**
 * メインクラス:Main<br>
 */
public class Main extends BaseMain {

	// アプリケーションごとに実装する部分。
	public void execApp() {
		Logger.out(Logger.INFO, "execApp()" +
			" width="+KGraphics.getDispWidth()+
			", height="+KGraphics.getDispHeight());
		Logger.setLevel(Logger.DEBUG);
        
		DrumSet.init();
		KGraphics.setCanvas(new XBaseCanvasTouch());
		KGraphics.init();
		KFont.initDefault();
		
		FormTop frm = new FormTop();
		AppManager.pushForm(frm);
	}

}
