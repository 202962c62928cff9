/*
 * Reads the issue's value under the owner's item key as an ItemValue, looking the key up again on
 * each call.
 */
package app.bugzilla;

import org.almworks.util.TypedKey;

class TypedFieldAccessor extends ValueAccessor {
	final FieldModel owner;

	TypedFieldAccessor(FieldModel fieldModel, TypedKey typedkey) {
		super(typedkey);
		owner = fieldModel;
	}

	public ItemValue getValue(Issue issue) {
		return issue.getModelValue(owner.itemKey, ItemValue.class);
	}
}
