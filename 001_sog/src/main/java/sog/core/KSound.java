/*
 * Loads one sound resource into an AudioPresenter and drives it through play, pause, stop and
 * dispose, all under one lock. A failed load leaves audio null, so later calls do nothing and
 * getTotalTime returns -1.
 */
package sog.core;

import com.ixvano.ui.AudioPresenter;
import com.ixvano.ui.MediaManager;
import com.ixvano.ui.MediaSound;

public class KSound {

	private MediaSound sound = null;

	private AudioPresenter audio = null;
	private final Object lockAudio = new Object();

	private boolean isPaused = false;

	public KSound(final String bufferName) {
		synchronized(lockAudio) {
			try {
				sound = MediaManager.getSound("resource:///" + bufferName);
				sound.use();
				audio = AudioPresenter.getAudioPresenter();
				audio.setSound(sound);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}

	public int getTotalTime() {
		int totalTime;
		synchronized(lockAudio) {
			totalTime = (audio != null)?audio.getTotalTime():-1;
		}
		return totalTime;
	}

	public void play() {
		synchronized(lockAudio) {
			if (audio == null) return;
			// After pause, play resumes with restart; otherwise it starts with play. stop clears
			// the flag, so the next play starts afresh.
			if (isPaused == false) audio.play();
			else audio.restart();
		}
	}

	public void pause() {
		synchronized(lockAudio) {
			if (audio != null) {
				isPaused = true;
				audio.pause();
			}
		}
	}

	public void stop() {
		synchronized(lockAudio) {
			if (audio != null) {
				isPaused = false;
				audio.stop();
			}
		}
	}

	public void dispose() {
		synchronized(lockAudio) {
			if (audio != null) audio.stop();
			audio = null;
			if (sound != null) sound.dispose();
			isPaused = false;
			sound = null;
		}
	}
}
