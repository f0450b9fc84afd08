/*
 * Starts the app by pushing FormTop as its first screen.
 */
package iapp.star;

import sog.fw.AppManager;
import sog.fw.BaseMain;

/** ちょい引きWikipedia の開始クラス．検索画面を積む */
public class Main extends BaseMain {
	public void execApp() {
		AppManager.pushForm(new FormTop());
	}
}
