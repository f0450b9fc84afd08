/*
 * Plays a sound through KSound and, after each call, checks the state and time of the
 * AudioPresenter for the same file.
 */
package sog.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.ixvano.ui.AudioPresenter;

/** A sound as the apps use it: play, pause, resume, stop, dispose, on the stand-in speaker. */
public class KSoundTest {

	@Test
	public void holdsStateAndTimeAsTheCodeAsks() throws Exception {
		KSound sound = new KSound("component/sample4.mld");
		AudioPresenter speaker = AudioPresenter.of("component/sample4.mld");
		assertEquals(1000, sound.getTotalTime());

		sound.play();
		assertEquals(AudioPresenter.PLAYING, speaker.getState());
		Thread.sleep(60);
		sound.pause();
		int at = speaker.getCurrentTime();
		// After 60 ms of play the time is at least 50. Once paused, it holds still through 60 ms
		// more.
		assertTrue(at >= 50);
		Thread.sleep(60);
		assertEquals(at, speaker.getCurrentTime());

		sound.play();
		assertEquals(AudioPresenter.PLAYING, speaker.getState());
		// play after pause resumes from the paused time, not from 0.
		assertTrue(speaker.getCurrentTime() >= at);

		sound.stop();
		assertEquals(AudioPresenter.STOPPED, speaker.getState());
		assertEquals(0, speaker.getCurrentTime());
		sound.play();
		// dispose stops even a playing sound and makes the total time -1.
		sound.dispose();
		assertEquals(AudioPresenter.STOPPED, speaker.getState());
		assertEquals(-1, sound.getTotalTime());
	}
}
