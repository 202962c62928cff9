/*
 * Defines an attribute column with id field whose value is a single reference to the schema's
 * custom field type, unlike the list-valued cfset column.
 */
package app.bugzilla;

class FieldColumn implements Filler {
  final SchemaContext context;
  final CustomFieldSchema fieldMeta;

  FieldColumn(CustomFieldSchema fieldMeta, SchemaContext context) {
    this.fieldMeta = fieldMeta;
    this.context = context;
  }

  public void defineColumn(FieldMap fields) {
    fields.put(FieldKeys.KIND, EntityKind.ATTRIBUTE);
    fields.put(FieldKeys.ID, "field");
    fields.put(FieldKeys.NAME, "field");
    fields.put(FieldKeys.VALUE_TYPE, ValueType.REFERENCE);

    fields.put(FieldKeys.REFERENT, fieldMeta.customFieldType);
  }
}
