// Stand-in for AndEngine GLES1's FontManager: with no renderer there is nothing to upload.
package org.anddev.andengine.opengl.font;

public class FontManager {
	public void loadFont(final Font pFont) {
	}
}
