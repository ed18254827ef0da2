// Stand-in for AndEngine GLES1's MusicManager: only its type is used.
package org.anddev.andengine.audio.music;

public class MusicManager {
}
