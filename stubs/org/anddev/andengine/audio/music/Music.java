// Stand-in for AndEngine GLES1's Music: audio is a device here, so it plays nothing.
package org.anddev.andengine.audio.music;

public class Music {
	public void play() {
	}

	public void pause() {
	}

	public void seekTo(final int pMilliseconds) {
	}

	public void setLooping(final boolean pLooping) {
	}
}
