// Stand-in for AndEngine GLES1's RepeatingSpriteBackground: only its type is used.
package org.anddev.andengine.entity.scene.background;

public class RepeatingSpriteBackground {
}
