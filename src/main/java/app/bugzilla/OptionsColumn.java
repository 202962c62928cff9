/*
 * Defines an attribute column with id options that holds a list of references to the schema's
 * option type, so a custom field can refer to several option items.
 */
package app.bugzilla;

class OptionsColumn implements Filler {
  final SchemaContext context;
  final CustomFieldSchema fieldMeta;

  OptionsColumn(CustomFieldSchema fieldMeta, SchemaContext context) {
    this.fieldMeta = fieldMeta;
    this.context = context;
  }

  public void defineColumn(FieldMap fields) {
    fields.put(FieldKeys.KIND, EntityKind.ATTRIBUTE);
    fields.put(FieldKeys.ID, "options");
    fields.put(FieldKeys.NAME, "Options");
    fields.put(FieldKeys.VALUE_TYPE, ValueType.REFERENCE_LIST);

    fields.put(FieldKeys.REFERENT, fieldMeta.optionType);
  }
}
