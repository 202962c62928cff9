/*
 * Base for a field link that holds one value of a given kind. Subclasses parse, format, default
 * and describe the value. This class validates typed text through parseValue and takes the display
 * text from the item model.
 */
package app.bugzilla;

abstract class SingleValueField extends ScalarFieldLink {
  private final ValueKind kind;
  final boolean virtual;

  SingleValueField(FieldMetadata project, FieldId field, String name, ValueKind kind, boolean filter, boolean collectValues, boolean editable) {
    super(project, field, name, false, false, editable);
    this.kind = kind;
    // True when the field's values are not collected.
    virtual = !collectValues;
  }

  ValueKind getKind() {
    return kind;
  }

  protected abstract Object parseValue(String text, ItemSnapshot oldItem);

  void validate(String text, ItemSnapshot item) throws ValidationException {
    // Blank text passes; other text is trimmed and fails when it parses to null.
    if (!text.trim().isEmpty() && parseValue(text.trim(), item) == null)
      throw new ValidationException(field, "'" + text + "' is not a valid " + field.getLabel() + ".");
  }

  public String getDisplayValue(FieldValues values, Project project, ItemModel model, ItemSnapshot oldItem) {
    FieldValue value = model.getFieldValue(getValueKey());
    return value == null ? "" : formatValue(value);
  }

  public abstract String formatValue(FieldValue value);

  public abstract Object getDefaultValue(Project project, FieldValues values);

  public abstract FieldDescriptor createDescriptor(ValueFormat format, boolean plainText);
}
