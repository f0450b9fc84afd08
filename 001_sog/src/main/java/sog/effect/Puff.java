/*
 * Zooms a snapshot of the current screen outward from its centre for about one second, then shows
 * the next form. execute keeps toForm at minus its width while each frame redraws the snapshot
 * with an enlarged copy of it on top. The copy grows by 100 pixels on every side per frame.
 * Afterwards toForm's x is restored and it is rendered once. The sound is disposed in finally, and
 * addProperties ignores its input.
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
 * 画面中央から拡大して画面を隠すエフェクト<br>
 */
public class Puff implements TransitionInterface {
	/** ウェイト時間。本処理では変更ない */
	private static final int SLEEP_TIME = 10;
	/** ズーム率。1回でどの程度画像拡大させるか。 */
	private static final int ZOOM_SIZE = 100;
	/** 処理最大時間(msec) */
	private static final int WAIT_TIME = 1000;
	/** 効果音 */
	private String soundFileName;

	/**
	 * @see sog.fw.TransitionInterface#execute(
	 *         sog.component.KForm,
	 *         sog.component.KForm )
	 */
	public void execute(KForm fromForm, KForm toForm) {
		// toFormの元の位置を退避
		int fromOriginalXPos = 0;
		if (toForm != null) {
			fromOriginalXPos = toForm.getXpos();
			toForm.setXpos(toForm.getWidth() * -1);
		}
		KSound sound = null;

		try {
			// 効果音を鳴らす場合
			if (soundFileName != null && !"".equals(soundFileName.trim()) ) {
				sound = new KSound(EffectResource.SOUND_FILE_DIR_PATH + soundFileName);
				sound.play();
			}
			if (toForm != null) {
				// 現在の画面サイズを取得
				final int wid = KGraphics.getDispWidth();
				final int hei = KGraphics.getDispHeight();

				KImage origin = KGraphics.getRectImage(0, 0, wid, hei);

				// 処理の開始時点システム時間を取得
				long startTime = System.currentTimeMillis();

				// 拡大率
				int zoomSize = 0;
				// The loop is bounded by elapsed time, not a frame count, so the number of frames,
				// and the zoom reached, depend on how long each draw and the 10 ms sleep take.
				while (System.currentTimeMillis() - startTime < WAIT_TIME) {
					try {
						// イメージのロック(ここでロックしないと点滅する)
						KGraphics.lock();

						KGraphics.drawImage(0, 0, origin);
						// 描画元画像を全画面イメージとして全体描画。
						// 但し拡大するにつれて
						// x,y座標はマイナスがかかる
						KGraphics.drawScaledImage(
								zoomSize * -1		// x座標
								, zoomSize * -1		// y座標
								, wid + (zoomSize * 2)	// 描画する時の横幅
								, hei + (zoomSize * 2)	// 描画する時の縦幅
								, 0					// 元画像の描画開始位置X座標
								, 0					// 元画像の描画開始位置Y座標
								, origin.getWidth()		// 元画像の画像幅
								, origin.getHeight()	// 元画像の画像縦幅
								, origin
								, 160
								);
						// The copy is drawn from -zoomSize with size wid + 2*zoomSize, so it stays
						// centred as zoomSize grows. On a 240x320 screen the third frame has
						// zoomSize 200 and is drawn at (-200, -200), 640x720 in size.
						zoomSize += ZOOM_SIZE;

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

				// イメージをアンロック
				KGraphics.unlock(true);
			}
		}
		catch (Exception e) {
			// A failure is logged and ends the effect; finally releases the sound.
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
	 * @see sog.fw.TransitionInterface#addProperties(
	 * 					java.lang.String, java.lang.String
	 *                 )
	 */
	public void addProperties(String name, String value) {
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
