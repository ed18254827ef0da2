// Stand-in for AndEngine GLES1's Sound: audio is a device here, so it plays nothing.
package org.anddev.andengine.audio.sound;

public class Sound {
	public void play() {
	}
}
