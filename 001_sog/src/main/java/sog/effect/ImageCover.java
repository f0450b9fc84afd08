/*
 * Covers the current screen with a grid of cover-image tiles that slide in from random sides, then
 * shows the next form. execute sizes the grid to span the display and gives each tile a target
 * cell and a random off-screen start on one axis. Every frame redraws a snapshot of the old screen
 * and steps each tile 10 pixels toward its cell, until all tiles have arrived. toForm is parked at
 * x = display width during the animation and restored before its final render; the sound is
 * disposed in finally, and addProperties ignores its input.
 */
package sog.effect;

import java.util.Random;

import sog.component.KForm;
import sog.core.KGraphics;
import sog.core.KImage;
import sog.core.KSound;
import sog.fw.DrawManager;
import sog.fw.TransitionInterface;
import sog.util.Logger;

/**
 * 画面全体を画像を並べ変更して画面全体を覆い隠すエフェクト<br>
 */
public class ImageCover implements TransitionInterface {
	/** 1回の移動で移動するドット数 */
	private static final int MOVE_PIXEL = 10;
	/** 左から */
	private static final int FROM_LEFT = 0;
	/** 右から */
	private static final int FROM_RIGHT = 1;
	/** 上から */
	private static final int FROM_TOP = 2;
	/** 下から */
	private static final int FROM_BOTTOM = 3;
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
			toForm.setXpos(KGraphics.getDispWidth() * 1);
		}
		KSound sound = null;

		try {
			// 効果音を鳴らす場合
			if (soundFileName != null && !"".equals(soundFileName.trim()) ) {
				sound = new KSound(EffectResource.SOUND_FILE_DIR_PATH + soundFileName);
				sound.play();
			}

			// 画面が存在する場合のみ実行
			if (toForm != null) {
				// 現在の画面サイズを取得
				final int wid = KGraphics.getDispWidth();
				final int hei = KGraphics.getDispHeight();

				KImage origin = KGraphics.getRectImage(0, 0, wid, hei);

				// カバー用の画像をリソースから取得
				KImage cover = KGraphics.getImage(EffectResource.IMG_COVER);
				final int coverWid = cover.getWidth();
				final int coverHei = cover.getHeight();

				// 画像を左右上下にいくつ敷き詰めなくてはならないかを算出
				final int horizontal = (wid / coverWid) + 1;
				final int vertical = (hei / coverHei) + 1;
				final int numberOfImages = horizontal * vertical;

				// 全画像の目標位置を保持する
				int destXCoords[] = new int[numberOfImages];
				int destYCoords[] = new int[numberOfImages];
				// 全画像の現在位置
				int xCoords[] = new int[numberOfImages];
				int yCoords[] = new int[numberOfImages];
				// 移動方向
				int directions[] = new int[numberOfImages];

				int currentXCoord = 0;
				int currentYCoord = 0;

				// Seeded from the clock, so each run gives a different arrangement and timing.
				Random random = new Random(System.currentTimeMillis() );
				// 画面に配置するイメージの目標座標と開始座標の算出
				for (int i = 0; i < numberOfImages; i++) {
					// Targets fill the grid row by row: each tile sits one cover width right of
					// the last, and after every horizontal tiles x resets to 0 and y moves down
					// one cover height.
					destXCoords[i] = currentXCoord;
					destYCoords[i] = currentYCoord;
					// 移動方向はランダムで決定
					directions[i] = random.nextInt(4);
					switch (directions[i]) {
						case FROM_LEFT:
							// Left starts are -(r + coverWid), so the tile's right edge is at or
							// left of 0; right starts are at least wid + coverWid, and top and
							// bottom work the same way with heights. The random r staggers the
							// distances, so tiles arrive at different frames.
							xCoords[i] = (random.nextInt(wid) + coverWid) * -1;
							yCoords[i] = destYCoords[i];
							break;
						case FROM_RIGHT:
							xCoords[i] = random.nextInt(wid) + wid + coverWid;
							yCoords[i] = destYCoords[i];
							break;
						case FROM_TOP:
							xCoords[i] = destXCoords[i];
							yCoords[i] = (random.nextInt(hei) + coverHei) * -1;
							break;
						case FROM_BOTTOM:
							xCoords[i] = destXCoords[i];
							yCoords[i] = random.nextInt(hei) + hei + coverHei;
							break;
						default:
							break;
					}
					currentXCoord += coverWid;
					if ( (i + 1) % horizontal == 0) {
						currentXCoord = 0;
						currentYCoord += coverHei;
					}
				}
				Logger.out(Logger.DEBUG, "初期演算終了");

				// Each frame redraws the old snapshot first, then every tile at its current
				// position, so tiles that have arrived stay visible while the others move.
				boolean finished = false;
				// 全部の画像の移動が完了するまで繰り返し処理
				while (!finished) {
					// 画像表示完了数
					int finishedCoverCount = 0;
					// イメージのロック(ここでロックしないと点滅する)
					KGraphics.lock();

					KGraphics.drawImage(0, 0, origin);

					// 全部の画像の表示位置が目標位置に到達したら移動処理終了
					for (int i = 0; i < numberOfImages; i++) {
						switch (directions[i]) {
							case FROM_LEFT:
								// A tile counts as finished once it reaches or passes its target,
								// and it is snapped to the exact target so the 10-pixel step never
								// overshoots on screen. Example: a start of -57 with target 0 goes
								// -47, ..., -7, 3, and on the next frame 3 is snapped to 0 and
								// counted.
								if (xCoords[i] >= destXCoords[i]) {
									xCoords[i] = destXCoords[i];
									finishedCoverCount++;
								}
								else if (xCoords[i] < destXCoords[i]) {
									xCoords[i] += MOVE_PIXEL;
								}
								break;
							case FROM_RIGHT:
								if (xCoords[i] <= destXCoords[i]) {
									xCoords[i] = destXCoords[i];
									finishedCoverCount++;
								}
								else if (xCoords[i] > destXCoords[i]) {
									xCoords[i] -= MOVE_PIXEL;
								}
								break;
							case FROM_TOP:
								if (yCoords[i] >= destYCoords[i]) {
									yCoords[i] = destYCoords[i];
									finishedCoverCount++;
								}
								else if (yCoords[i] < destYCoords[i]) {
									yCoords[i] += MOVE_PIXEL;
								}
								break;
							case FROM_BOTTOM:
								if (yCoords[i] <= destYCoords[i]) {
									yCoords[i] = destYCoords[i];
									finishedCoverCount++;
								}
								else if (yCoords[i] > destYCoords[i]) {
									yCoords[i] -= MOVE_PIXEL;
								}
								break;
							default:
								break;
						}
						KGraphics.drawImage(xCoords[i], yCoords[i], cover);
					}

					// イメージをアンロック
					KGraphics.unlock(true);
					// Arrival is detected one frame after a tile's last step, so the loop ends in
					// a frame where every tile was drawn at its exact target.
					if (finishedCoverCount >= numberOfImages) {
						finished = true;
					}
				}
				origin.dispose();
				cover.dispose();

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
	 * パラメータ値の追加
	 *
	 * （本処理は実装しない）
	 *
	 * @see sog.fw.TransitionInterface#addProperties
	 * 					(java.lang.String, java.lang.String)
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
