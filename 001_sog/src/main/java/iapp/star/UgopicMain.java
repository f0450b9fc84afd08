/*
 * Stored data is set up and loaded before the paid flag is read, and it is saved on every start
 * whether or not the count went up.
 */
package iapp.star;

import sog.fw.AppManager;
import sog.fw.BaseMain;

/**
 * ウゴピクの起動クラス．保存データを読み、未購入なら起動回数を数えて保存し、部品と効果を用意して FormTitle を出す。
 */
public class UgopicMain extends BaseMain {

	public void execApp() {
		UgopicData.init();
		UgopicData.load();
		if (!UgopicData.getPaymentEnable()) {
			UgopicData.addUsedCount();
		}
		UgopicData.save();
		UgopicParts.init();
		UgoEffect.init();
		AppManager.pushForm(new FormTitle());
	}
}
