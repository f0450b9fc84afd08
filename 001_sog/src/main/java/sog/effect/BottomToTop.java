package sog.effect;

import java.util.Hashtable;

import sog.component.KForm;
import sog.core.KGraphics;
import sog.core.KImage;
import sog.core.KSound;
import sog.fw.DrawManager;
import sog.fw.TransitionInterface;
import sog.util.Logger;

/**
 * 画面下部から上部へ重なって出現するエフェクト
 */
public class BottomToTop implements TransitionInterface {
	// 標準のウェイト値
	public static final int DEFAULT_SLEEP = 10;
	// 標準の移動ピクセル
	public static final int DEFAULT_MOVE = 40;
	// 登録可能なウェイト時間の最小値
	public static final int SLEEP_MIN_VALUE = 1;
	// 登録可能なウェイト時間の最大値
	public static final int SLEEP_MAX_VALUE = 100;
	// 1回当たりの移動ピクセル数
	private final int movePixel = DEFAULT_MOVE;
	// 1回のwaitの時間
	private int sleepTime = DEFAULT_SLEEP;
	// オプションを格納
	private final Hashtable properties = new Hashtable();
	// 効果音のファイル名
	private String soundFileName;
	/** プロパティ名 */
	private static final String NAME_OF_OPTION1 = "option1";

	/**
	 * 実行メソッド
	 *
	 * @param fromForm トランディションの前画面
	 * @param toForm トランディションの先画面
	 */
	public void execute(KForm fromForm, KForm toForm) {
		// toFormの元の位置を退避
		int fromOriginalYPos = 0;
		if (toForm != null) {
			fromOriginalYPos = toForm.getYpos();
			// toForm starts exactly one screen height down, fully below the visible area.
			toForm.setYpos(KGraphics.getDispHeight() * 1);
		}

		// 画面の高さ
		int hei = KGraphics.getDispHeight();
		// 画面の幅
		int wid = KGraphics.getDispWidth();
		int endYPos = 0;

		KImage origin = null;
		KSound sound = null;
		try {
			// 効果音の再生
			if (soundFileName != null && !"".equals(soundFileName.trim()) ) {
				sound = new KSound(EffectResource.SOUND_FILE_DIR_PATH + soundFileName);
				sound.play();
			}

			// wait時間をプロパティから取得
			if (properties.containsKey(NAME_OF_OPTION1)
					&& properties.get(NAME_OF_OPTION1) != null) {
				// A non-numeric option1 throws NumberFormatException. The outer catch handles it,
				// so the whole animation is skipped; finally puts toForm back in place.
				int paramValue = Integer.parseInt(
						(String) properties.get(NAME_OF_OPTION1) );
				// The wait is clamped to 1 through 100 ms. For example, 0 becomes 1 and 500
				// becomes 100.
				if (paramValue >= SLEEP_MIN_VALUE
						&& paramValue <= SLEEP_MAX_VALUE ) {
					sleepTime = paramValue;
				}
				else if (paramValue < SLEEP_MIN_VALUE) {
					sleepTime = SLEEP_MIN_VALUE;
				}
				else if (paramValue > SLEEP_MAX_VALUE) {
					sleepTime = SLEEP_MAX_VALUE;
				}
			}

			// 元画面のイメージを保持しておく
			origin = KGraphics.getRectImage(0, 0, wid, hei);

			// 実行フェーズ
			if (toForm != null) {
				// toFormを下側から少しずつ表示していく
				for (int i = hei; i > fromOriginalYPos; i = i - movePixel) {
					try {
						// toFormの表示領域を設定
						toForm.setYpos(i);

						// イメージのロック(ここでロックしないと点滅する)
						KGraphics.lock();

						// 元画面のイメージを表示
						KGraphics.drawImage(0, 0, origin);

						// 表示中の画面を描画させる
						DrawManager.fireAtOnce(toForm, false);

						// イメージをアンロック
						KGraphics.unlock(true);

						// wait
						Thread.sleep(sleepTime);
					}
					catch (Exception e) {

					}

				}

				// toFormのYポジションを元に戻す
				toForm.setYpos(fromOriginalYPos);

				// イメージのロック(ここでロックしないと点滅する)
				KGraphics.lock();

				// 元画面のイメージを表示
				KGraphics.drawImage(0, 0, origin);

				// 表示中の画面を描画させる
				DrawManager.fireAtOnce(toForm, false);

				// イメージをアンロック
				KGraphics.unlock(true);
			}

		}
		catch (Exception e) {
			Logger.out(Logger.ERROR, e.getMessage() );
			e.printStackTrace();
		}
		finally {
			if (toForm != null) {
				toForm.setYpos(fromOriginalYPos);
			}
			if (origin != null) {
				// The captured image and the sound are released even when the animation fails
				// partway.
				origin.dispose();
				origin = null;
			}
			if (sound != null) {
				sound.dispose();
				sound = null;
			}
		}

	}

	/**
	 * パラメータ値を取得
	 *
	 * @param name パラメータ名称
	 * @param value パラメータ入力値
	 */
	public void addProperties(String name, String value) {
		// Later puts with the same name replace earlier values. A null value makes Hashtable.put
		// throw.
		properties.put(name, value);
	}

	/**
	 * 画面効果ごとの効果音を設定する。
	 *
	 * @param fileName 効果音ファイル名
	 */
	public void setSoundFileName(String fileName) {
		this.soundFileName = fileName;
	}
}
