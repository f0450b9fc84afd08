package sog.fw;

import sog.component.KForm;

/**
 * 画面遷移エフェクト．AppManager.pushForm(form, false, 0, effect) で使う。
 */
public interface TransitionInterface {
	/** 表示中の画面から toForm へ遷移する（呼び出したスレッドで同期的に動く） */
	public void execute(KForm fromForm, KForm toForm);

	/**
	 * Which names and values count is up to each effect.
	 */
	public void addProperties(String name, String value);

	/** component/ 以下のサウンドファイル名 */
	public void setSoundFileName(String fileName);
}
