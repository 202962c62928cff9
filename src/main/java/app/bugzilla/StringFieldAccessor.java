package app.bugzilla;

import org.almworks.util.TypedKey;

class StringFieldAccessor extends ValueAccessor {
	final ModelKey key;
	final FieldModel owner;

	StringFieldAccessor(FieldModel fieldModel, TypedKey typedkey, ModelKey stringFilterKey) {
		super(typedkey);
		owner = fieldModel;
		key = stringFilterKey;
	}

	/**
	 * Reads under the filter key given at construction, not under a key of the owner.
	 */
	public String getValue(Issue issue) {
		return (String) issue.getModelValue(key, String.class);
	}
}
