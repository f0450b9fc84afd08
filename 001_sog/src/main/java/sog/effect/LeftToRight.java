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
 * 画面左側から右へ重なって出現するエフェクト<br>
 * 1回の移動量は40ピクセル。<br>
 * <br>
 * オプション<br>
 * option1で1回ごとのウェイト時間をmsで指定(1～100、未指定時は10)<br>
 * (例) object.addProperties("option1", "50"); <br>
 */
public class LeftToRight implements TransitionInterface {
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
		int fromOriginalXPos = 0;
		if (toForm != null) {
			fromOriginalXPos = toForm.getXpos();
			// toForm is parked one form width to the left, out of view, before the slide.
			toForm.setXpos(toForm.getWidth() * -1);
		}
		// 画面の高さ
		final int hei = KGraphics.getDispHeight();

		// 画面の幅
		final int wid = KGraphics.getDispWidth();
		final int endXPos = 0;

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
				// A non-numeric option1 throws NumberFormatException, and the outer catch skips
				// the animation; finally puts toForm back in place.
				int paramValue = Integer.parseInt(
						(String) properties.get(NAME_OF_OPTION1) );
				// The wait is clamped to 1 through 100 ms. For example, -5 becomes 1.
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
				// toFormを左側から少しずつ表示していく
				final int endX = endXPos - toForm.getWidth();
				for (int i = endX; i < fromOriginalXPos; i = i + movePixel) {
					try {
						// toFormの表示領域を設定
						toForm.setXpos(i);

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
						// 例外は無視して次へ
					}

				}

				// toFormのXポジションを元に戻す
				toForm.setXpos(fromOriginalXPos);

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
				toForm.setXpos(fromOriginalXPos);
			}
			if (origin != null) {
				// The captured image and the sound are released even if the slide fails.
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
		// A later put with the same name replaces the earlier value. A null value makes
		// Hashtable.put throw.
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
