/*
 * Defines an attribute column with id cfset that holds a list of references, each pointing to the
 * schema's custom field type read from fieldMeta.
 */
package app.bugzilla;

class CustomFieldsSetColumn implements Filler {
  final SchemaContext context;
  final CustomFieldSchema fieldMeta;

  CustomFieldsSetColumn(CustomFieldSchema fieldMeta, SchemaContext context) {
    this.fieldMeta = fieldMeta;
    this.context = context;
  }

  public void defineColumn(FieldMap fields) {
    fields.put(FieldKeys.KIND, EntityKind.ATTRIBUTE);
    fields.put(FieldKeys.ID, "cfset");
    fields.put(FieldKeys.NAME, "custom fields set");
    fields.put(FieldKeys.VALUE_TYPE, ValueType.REFERENCE_LIST);

    fields.put(FieldKeys.REFERENT, fieldMeta.customFieldType);
  }
}
