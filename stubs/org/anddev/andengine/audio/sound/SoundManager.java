// Stand-in for AndEngine GLES1's SoundManager: only its type is used.
package org.anddev.andengine.audio.sound;

public class SoundManager {
}
