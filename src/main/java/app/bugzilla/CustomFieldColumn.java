/*
 * Defines a type column with id customField whose instances are attributes. Its key attributes are
 * the schema's id, name and type attributes, in that order.
 */
package app.bugzilla;

class CustomFieldColumn implements Filler {
  final SchemaContext context;
  final CustomFieldSchema fieldMeta;

  CustomFieldColumn(CustomFieldSchema fieldMeta, SchemaContext context) {
    this.fieldMeta = fieldMeta;
    this.context = context;
  }

  public void defineColumn(FieldMap fields) {
    fields.put(FieldKeys.KIND, EntityKind.TYPE);
    fields.put(FieldKeys.INSTANCE_KIND, EntityKind.ATTRIBUTE);


    fields.put(FieldKeys.ID, "customField");
    fields.put(FieldKeys.NAME, "Custom Field");

    fields.put(FieldKeys.KEY_ATTRIBUTES, new DbItem[] { fieldMeta.idAttribute, fieldMeta.nameAttribute, fieldMeta.typeAttribute });
  }
}
