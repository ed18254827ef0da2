// Stand-in for AndEngine GLES1's Font: it measures text with the font file at its size; nothing
// is drawn. The JVM's font engine measures, as the host's Paint does not under Robolectric.
package org.anddev.andengine.opengl.font;

import java.awt.font.FontRenderContext;

public class Font {
	private final java.awt.Font mFont;
	private final FontRenderContext mFontRenderContext;

	public Font(final java.awt.Font pFont, final boolean pAntiAlias) {
		this.mFont = pFont;
		this.mFontRenderContext = new FontRenderContext(null, pAntiAlias, true);
	}

	public float getLineHeight() {
		return this.mFont.getLineMetrics("", this.mFontRenderContext).getHeight();
	}

	public float getStringWidth(final String pText) {
		return (float) this.mFont.getStringBounds(pText, this.mFontRenderContext).getWidth();
	}
}
