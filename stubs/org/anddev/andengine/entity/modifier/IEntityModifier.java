// Stand-in for AndEngine GLES1's IEntityModifier: with no update thread a modifier only has an end state.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;

public interface IEntityModifier {
	void applyEndState(Entity pEntity);
}
