package app.bugzilla;

import org.almworks.util.TypedKey;

class StringFieldAccessor extends ValueAccessor {
	final ModelKey itemKey;
	final FieldModel owner;

	StringFieldAccessor(FieldModel fieldModel, TypedKey typedkey, ModelKey itemKey) {
		super(typedkey);
		owner = fieldModel;
		this.itemKey = itemKey;
	}

	/**
	 * Reads the String stored under the key given at construction (the owner's itemKey).
	 */
	public String getValue(Issue issue) {
		return issue.getModelValue(itemKey, String.class);
	}
}
