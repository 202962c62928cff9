/*
 * Reads an issue's value under the owner's order key as a Comparable and wraps it as a sort value.
 */
package app.bugzilla;

import org.almworks.util.TypedKey;

class ComparableFieldAccessor extends ValueAccessor {
	final FieldModel owner;

	ComparableFieldAccessor(FieldModel fieldModel, TypedKey typedkey) {
		super(typedkey);
		owner = fieldModel;
	}

	public SortValue getValue(Issue issue) {
		// The order key is read on each call, and while it is null no sort value is produced.
		if (owner.orderKey == null)
			return null;
		return SortValue.of(issue.getModelValue(owner.orderKey, Comparable.class));
	}
}
