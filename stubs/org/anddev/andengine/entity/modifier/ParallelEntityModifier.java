// Stand-in for AndEngine GLES1's ParallelEntityModifier: each part's end state; with no time
// passing, parts running together end as they would one after another.
package org.anddev.andengine.entity.modifier;

public class ParallelEntityModifier extends SequenceEntityModifier {
	public ParallelEntityModifier(final IEntityModifier... pModifiers) {
		super(pModifiers);
	}
}
