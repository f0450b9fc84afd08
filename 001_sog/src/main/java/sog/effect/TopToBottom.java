/*
 * Slides the new form in from above over a snapshot of the old screen. It can also play a sound
 * and take the frame wait from option1. The form's y position changes frame by frame and is put
 * back in finally, and the snapshot and sound are disposed there even when a step fails.
 */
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
 * 画面上部から下部へ重なって出現するエフェクト（BottomToTop の逆向き）
 */
public class TopToBottom implements TransitionInterface {
	// 1回当たりの移動ピクセル数
	private final int movePixel = BottomToTop.DEFAULT_MOVE;
	// 1回のwaitの時間
	private int sleepTime = BottomToTop.DEFAULT_SLEEP;
	// オプションを格納（option1: wait 時間）
	private final Hashtable properties = new Hashtable();
	// 効果音のファイル名
	private String soundFileName;

	public void execute(KForm fromForm, KForm toForm) {
		int hei = KGraphics.getDispHeight();
		int wid = KGraphics.getDispWidth();
		// Saved so the slide ends at, and restores, the form's own position rather than 0.
		int originalYPos = (toForm != null) ? toForm.getYpos() : 0;
		KImage origin = null;
		KSound sound = null;
		try {
			// 効果音の再生
			if (soundFileName != null && !"".equals(soundFileName.trim())) {
				sound = new KSound(EffectResource.SOUND_FILE_DIR_PATH + soundFileName);
				sound.play();
			}
			// wait時間をプロパティから取得（1〜100 に収める）
			if (properties.get("option1") != null) {
				int paramValue = Integer.parseInt((String) properties.get("option1"));
				// Clamped to the bounds defined in BottomToTop. A non-numeric value throws and
				// ends the effect through the catch.
				sleepTime = Math.max(BottomToTop.SLEEP_MIN_VALUE, Math.min(BottomToTop.SLEEP_MAX_VALUE, paramValue));
			}
			// 元画面のイメージを保持しておく
			origin = KGraphics.getRectImage(0, 0, wid, hei);

			if (toForm != null) {
				// toFormを上側から少しずつ表示し、最後は元の位置に描く
				for (int i = originalYPos - hei; ; i = Math.min(i + movePixel, originalYPos)) {
					// The position starts one display height above the target, for example -640
					// for a form at 0 on a display 640 high. It moves down by movePixel and is
					// clamped to the target, so the last frame lands exactly on it.
					toForm.setYpos(i);
					KGraphics.lock();
					KGraphics.drawImage(0, 0, origin);
					DrawManager.fireAtOnce(toForm, false);
					KGraphics.unlock(true);
					// Breaking after drawing the final position, rather than before, ensures the
					// resting frame is shown and no sleep follows it.
					if (i == originalYPos) {
						break;
					}
					Thread.sleep(sleepTime);
				}
			}
		}
		catch (Exception e) {
			Logger.out(Logger.ERROR, e.getMessage());
			e.printStackTrace();
		}
		finally {
			if (toForm != null) {
				// Restores the position even after an exception, so the form is not left off
				// screen.
				toForm.setYpos(originalYPos);
			}
			if (origin != null) {
				origin.dispose();
			}
			if (sound != null) {
				sound.dispose();
			}
		}
	}

	public void addProperties(String name, String value) {
		properties.put(name, value);
	}

	public void setSoundFileName(String fileName) {
		this.soundFileName = fileName;
	}
}
