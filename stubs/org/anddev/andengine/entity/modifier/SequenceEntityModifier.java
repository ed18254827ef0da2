// Stand-in for AndEngine GLES1's SequenceEntityModifier: each step's end state in turn.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;

public class SequenceEntityModifier implements IEntityModifier {
	private final IEntityModifier[] mModifiers;

	public SequenceEntityModifier(final IEntityModifier... pModifiers) {
		this.mModifiers = pModifiers;
	}

	@Override
	public void applyEndState(final Entity pEntity) {
		for (final IEntityModifier modifier : this.mModifiers) {
			modifier.applyEndState(pEntity);
		}
	}
}
