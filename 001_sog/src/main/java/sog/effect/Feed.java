/*
 * Darkens the current screen with layers of translucent black, then fades the next form in from
 * black. execute moves toForm to x = display width while the old screen is darkened, puts its x
 * back, and renders it once to take a snapshot. That snapshot is then drawn under black whose
 * alpha falls frame by frame, and a final full redraw of toForm follows. An optional sound plays
 * from the effect sound directory and is disposed in finally; addProperties ignores its input.
 */
package sog.effect;

import sog.component.KForm;
import sog.core.KGraphics;
import sog.core.KImage;
import sog.core.KSound;
import sog.fw.DrawManager;
import sog.fw.TransitionInterface;
import sog.util.Logger;

/**
 * 暗転した後フェードインしていくエフェクト
 */
public class Feed implements TransitionInterface {
	/** 待ち時間。スピードに関わる */
	private static final int SLEEP_TIME = 10;
	/** アルファブレンドの量 */
	private static final int VALUE = 30;
	/** アルファブレンドの回数 */
	private static final int MAX = 20;
	/** 効果音 */
	private String soundFileName;

	/**
	 * フェードインの実行
	 *
	 * @param fromForm 変更前画面
	 * @param toForm 変更後の画面
	 */
	public void execute(KForm fromForm, KForm toForm) {
		// toFormの元の位置を退避
		int fromOriginalXPos = 0;
		if (toForm != null) {
			fromOriginalXPos = toForm.getXpos();
			// Placing toForm at x = display width keeps it out of the drawn area during the
			// darkening; the saved x is restored before toForm is rendered.
			toForm.setXpos(KGraphics.getDispWidth() * 1);
		}
		KSound sound = null;

		try {
			// A null, empty or blank file name plays no sound.
			if (soundFileName != null && !"".equals(soundFileName.trim()) ) {
				sound = new KSound(EffectResource.SOUND_FILE_DIR_PATH + soundFileName);
				sound.play();
			}
			if (toForm != null) {
				// 現在の画面サイズを取得
				final int wid = KGraphics.getDispWidth();
				final int hei = KGraphics.getDispHeight();

				KImage origin = KGraphics.getRectImage(0, 0, wid, hei);

				// Each pass adds another alpha-30 black layer on top of what is already on screen,
				// so the darkness builds up over the 20 passes.
				for (int i = 0; i < MAX; i++) {
					try {
						// イメージのロック(ここでロックしないと点滅する)
						KGraphics.lock();

						// 半透明の黒で塗りつぶす
						KGraphics.setColor(KGraphics.getRGB(0, 0, 0, VALUE) );
						KGraphics.fillRect(0, 0, wid, hei);

						// イメージをアンロック
						KGraphics.unlock(true);
						Thread.sleep(SLEEP_TIME);
					}
					catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				origin.dispose();
				origin = null;

				// toFormの位置を元に戻す
				toForm.setXpos(fromOriginalXPos);

				// イメージをロック
				KGraphics.lock();

				// 画面を描画させる
				DrawManager.fireAtOnce(toForm, false);

				// The rendered toForm is captured before it is covered in solid black, so the fade
				// below has a picture to reveal.
				KImage imageOfTo = KGraphics.getRectImage(0, 0, wid, hei);

				KGraphics.setColor(KGraphics.getRGB(0, 0, 0) );
				KGraphics.fillRect(0, 0, wid, hei);
				// イメージをアンロック
				KGraphics.unlock(true);

				// 割り込まれた場合は同じ透明度で描画し直す
				int a = 0xff;
				// Alpha starts at 255 (opaque black) and drops by 30 per frame: 255, 225, ..., 15
				// gives nine frames, and then -15 ends the loop. The final fireAtOnce then draws
				// the form with no cover.
				while (a >= 0) {
					try {
						// イメージをロック
						KGraphics.lock();
						KGraphics.drawImage(0, 0, imageOfTo);
						KGraphics.setColor(KGraphics.getRGB(0, 0, 0, a) );
						KGraphics.fillRect(0, 0, wid, hei);
						// イメージをアンロック
						KGraphics.unlock(true);
						Thread.sleep(SLEEP_TIME);
						a -= VALUE;
					}
					catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				imageOfTo.dispose();
				imageOfTo = null;

				// イメージをロック
				KGraphics.lock();

				// 画面を描画させる
				DrawManager.fireAtOnce(toForm, false);

				// イメージをアンロック
				KGraphics.unlock(true);

			}
		}
		catch (Exception e) {
			// Any other failure, such as a failed sound or image call, is logged and ends the
			// effect; the sound is still disposed in finally.
			Logger.out(Logger.ERROR, e.getMessage() );
			e.printStackTrace();
		}
		finally {
			if (sound != null) {
				sound.dispose();
				sound = null;
			}
		}
	}

	/**
	 * パラメータ値を取得
	 *
	 * @see sog.fw.TransitionInterface#addProperties(String, String)
	 */
	public void addProperties(String name, String value) {
		// 何もしない
	}

	/**
	 * 画面効果ごとの効果音を設定する。
	 *
	 * @param fileName 効果音ファイル名
	 * @see sog.fw.TransitionInterface#setSoundFileName(String)
	 */
	public void setSoundFileName(String fileName) {
		this.soundFileName = fileName;
	}

}
