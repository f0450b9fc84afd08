/*
 * Starts the app by pushing FormTop as its first screen.
 */
package iapp.star;

import sog.fw.AppManager;
import sog.fw.BaseMain;

/**
 * X-Slideshow の起動クラス．FormTop が自分でデータを読み込む。
 */
public class Main extends BaseMain {

	public void execApp() {
		AppManager.pushForm(new FormTop());
	}
}
