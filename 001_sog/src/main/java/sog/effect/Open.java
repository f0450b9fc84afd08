/*
 * Splits the current screen into left and right halves that slide apart over black, then brings
 * the next form in as two halves that slide toward each other. execute snapshots the old screen
 * and moves its halves outward 20 pixels per frame. It then restores toForm's x, renders it once,
 * captures that picture and covers it in black. Finally it animates that picture's halves inward
 * and redraws toForm in full. During the opening phase toForm sits at minus its own width; the
 * sound is disposed in finally, and addProperties ignores its input.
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
 * 開閉エフェクト<br>
 */
public class Open implements TransitionInterface {
	/** 待ち時間。スピードに関わる */
	private static final int SLEEP_TIME = 10;
	/** 1回の移動量 */
	private static final int MOVE_SIZE = 20;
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
				// 元画像の横幅
				final int originWid = origin.getWidth();
				// 元画像の縦幅
				final int originHei = origin.getHeight();
				// 画像の横幅は半分
				final int partWid = originWid / 2;
				// 左半分の画像のx座標の開始位置
				final int leftStartX = 0;
				// 右半分の画像の元画像からのx座標の開始位置
				final int rightStartX = partWid;
				// 画像のy座標の開始位置
				final int topStartY = 0;

				// 移動のX座標の目標位置
				final int endXPos = wid;
				final int endYPos = hei;

				// i runs 0, -20, -40, ... while it is above -wid. The left half is drawn at x = i
				// and the right half at wid/2 - i, so they move 20 pixels further apart each
				// frame. With wid = 240, the last frame is i = -220: left half at -220, right half
				// at 340.
				for (int i = leftStartX; i > endXPos * -1; i -= MOVE_SIZE) {
					// イメージのロック(ここでロックしないと点滅する)
					KGraphics.lock();

					// 背景色を設定
					KGraphics.setColor(KGraphics.getRGB(0, 0, 0) );
					// The black fill shows through the widening gap between the halves.
					KGraphics.fillRect(0, 0, wid, hei);

					// 左半分の画像描画:	左方向へスクロールさせるので、
					//						少しずつx座標の書き込み位置をマイナスにしていく
					KGraphics.drawScaledImage(
							i							// x座標
							, topStartY					// y座標
							, wid / 2					// 描画する時の横幅
							, hei						// 描画する時の縦幅
							, leftStartX				// 元画像の描画開始位置X座標
							, topStartY					// 元画像の描画開始位置Y座標
							, partWid					// 元画像の画像幅
							, originHei					// 元画像の画像縦幅
							, origin
							);
					// 右半分の画像描画
					KGraphics.drawScaledImage(
							leftStartX + wid / 2 + i*-1
							, 0
							, wid / 2
							, hei
							, rightStartX
							, topStartY
							, partWid
							, originHei
							, origin
							);
					// イメージをアンロック
					KGraphics.unlock(true);
					try {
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

				final int xPos = 0;

				// The rendered form is captured and then painted over in black before unlock, so
				// the closing animation starts from a black screen.
				KImage imageOfTo = KGraphics.getRectImage(0, 0, wid, hei);

				KGraphics.setColor(KGraphics.getRGB(0, 0, 0) );
				KGraphics.fillRect(xPos, 0, wid, hei);
				// イメージをアンロック
				KGraphics.unlock(true);

				final int originWid2 = imageOfTo.getWidth();
				final int originHei2 = imageOfTo.getHeight();
				final int partWid2 = originWid2 / 2;
				// 左半分の画像のx座標の開始位置
				final int leftStartX2 = 0;
				// 右半分の画像の元画像からのx座標の開始位置
				final int rightStartX2 = partWid2;
				// 画像のy座標の開始位置
				final int topStartY2 = 0;

				// i rises from -wid/2 by 20 while it is below 0, and the right half is drawn at
				// wid - (wid/2 + i) = wid/2 - i, mirroring the left. With wid = 240, i = -120 puts
				// both halves off screen. The last frame, i = -20, places them at -20 and 140,
				// leaving a 40-pixel gap that the final fireAtOnce fills.
				for (int i = wid / 2 * -1; i < leftStartX2; i = i + MOVE_SIZE) {
					// イメージをロック
					KGraphics.lock();

					// 背景色を設定
					KGraphics.setColor(KGraphics.getRGB(0, 0, 0) );
					KGraphics.fillRect(0, 0, wid, hei);

					// 左半分の画像描画:	右方向へスクロールさせるので、
					//						少しずつx座標の書き込み位置をプラスにしていく
					KGraphics.drawScaledImage(
							i							// x座標
							, topStartY2				// y座標
							, wid / 2					// 描画する時の横幅
							, hei						// 描画する時の縦幅
							, leftStartX2				// 元画像の描画開始位置X座標
							, topStartY2				// 元画像の描画開始位置Y座標
							, partWid2					// 元画像の画像幅
							, originHei2				// 元画像の画像縦幅
							, imageOfTo
							);
					// 右半分の画像描画
					KGraphics.drawScaledImage(
							wid - (wid / 2 + i)
							, 0
							, wid / 2
							, hei
							, rightStartX2
							, topStartY2
							, partWid2
							, originHei2
							, imageOfTo
							);
					// イメージをアンロック
					KGraphics.unlock(true);
					try {
						Thread.sleep(SLEEP_TIME);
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
			// A failure is logged and ends the effect; finally releases only the sound.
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
	 * @see sog.fw.TransitionInterface#addProperties(java.lang.String, java.lang.String)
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
