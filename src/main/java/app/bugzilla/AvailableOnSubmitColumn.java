/*
 * Describes a boolean attribute column with id availableOnSubmit by writing its kind, id, display
 * name and value type into a caller-supplied field map.
 */
package app.bugzilla;

class AvailableOnSubmitColumn implements Filler {
  final SchemaContext context;
  final CustomFieldSchema fieldMeta;

  AvailableOnSubmitColumn(CustomFieldSchema fieldMeta, SchemaContext context) {
    this.fieldMeta = fieldMeta;
    this.context = context;
  }

  public void defineColumn(FieldMap fields) {
    fields.put(FieldKeys.KIND, EntityKind.ATTRIBUTE);
    fields.put(FieldKeys.ID, "availableOnSubmit");
    fields.put(FieldKeys.NAME, "Available on submit");
    fields.put(FieldKeys.VALUE_TYPE, ValueType.BOOLEAN);
  }
}
