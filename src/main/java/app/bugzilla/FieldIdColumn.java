/*
 * Defines a string attribute column with the short id "id", labelled Field ID, by writing kind,
 * id, name and value type into the map.
 */
package app.bugzilla;

class FieldIdColumn implements Filler {
  final SchemaContext context;
  final CustomFieldSchema fieldMeta;

  FieldIdColumn(CustomFieldSchema fieldMeta, SchemaContext context) {
    this.fieldMeta = fieldMeta;
    this.context = context;
  }

  public void defineColumn(FieldMap fields) {
    fields.put(FieldKeys.KIND, EntityKind.ATTRIBUTE);
    fields.put(FieldKeys.ID, "id");
    fields.put(FieldKeys.NAME, "Field ID");
    fields.put(FieldKeys.VALUE_TYPE, ValueType.STRING);
  }
}
