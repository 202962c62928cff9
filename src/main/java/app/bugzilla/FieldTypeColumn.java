/*
 * Defines a string attribute column with id "type", labelled Field Type, so the field type is
 * stored as plain text rather than as a reference.
 */
package app.bugzilla;

class FieldTypeColumn implements Filler {
  final SchemaContext context;
  final CustomFieldSchema fieldMeta;

  FieldTypeColumn(CustomFieldSchema fieldMeta, SchemaContext context) {
    this.fieldMeta = fieldMeta;
    this.context = context;
  }

  public void defineColumn(FieldMap fields) {
    fields.put(FieldKeys.KIND, EntityKind.ATTRIBUTE);
    fields.put(FieldKeys.ID, "type");
    fields.put(FieldKeys.NAME, "Field Type");
    fields.put(FieldKeys.VALUE_TYPE, ValueType.STRING);
  }
}
