/* Stand-in for the phone runtime: the speaker. It plays nothing; it holds each sound's state and time. */
package com.ixvano.ui;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class AudioPresenter {
    public static final int STOPPED = 0;
    public static final int PLAYING = 1;
    public static final int PAUSED = 2;

    /** Sound name -> the presenter that last took it, and the names started with play(), in order. */
    static final Hashtable presenters = new Hashtable();
    static final List played = new ArrayList();

    private MediaManager.Sound sound;
    private int state;
    private long time;
    private long since;

    public static AudioPresenter getAudioPresenter() {
        return new AudioPresenter();
    }

    public synchronized void setSound(MediaSound s) {
        state = STOPPED;
        time = 0;
        sound = (MediaManager.Sound) s;
        presenters.put(sound.name, this);
    }

    /** The stand-in can't decode .mld: it counts each byte of the file as one millisecond. */
    public int getTotalTime() {
        return sound == null ? 0 : sound.data.length;
    }

    public synchronized void play() {
        if (sound == null) {
            return;
        }
        state = PLAYING;
        time = 0;
        since = System.currentTimeMillis();
        synchronized (played) {
            played.add(sound.name);
        }
    }

    public synchronized void restart() {
        if (state == PAUSED) {
            state = PLAYING;
            since = System.currentTimeMillis();
        }
    }

    public synchronized void pause() {
        if (state == PLAYING) {
            time += System.currentTimeMillis() - since;
            state = PAUSED;
        }
    }

    public synchronized void stop() {
        state = STOPPED;
        time = 0;
    }

    public synchronized int getState() {
        return state;
    }

    /** Milliseconds played since play(), not counting pauses. */
    public synchronized int getCurrentTime() {
        // The state stays PLAYING and the time keeps growing past getTotalTime, whereas the
        // phone's player stops at the end of the sound.
        return (int) (state == PLAYING ? time + System.currentTimeMillis() - since : time);
    }

    /** Test hook: the presenter that last took the sound of this resource name (e.g. "component/sample1.mld"). */
    public static AudioPresenter of(String name) {
        return (AudioPresenter) presenters.get(name);
    }

    /** Test hook: the resource names started with play(), in order. */
    public static List played() {
        synchronized (played) {
            return new ArrayList(played);
        }
    }
}
