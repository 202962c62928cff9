/*
 * Defines a type column with id customFieldOption whose instances are items. Its key attribute
 * array is empty, so no attribute is declared as identifying an option.
 */
package app.bugzilla;

class CustomFieldOptionColumn implements Filler {
  final SchemaContext context;
  final CustomFieldSchema fieldMeta;

  CustomFieldOptionColumn(CustomFieldSchema fieldMeta, SchemaContext context) {
    this.fieldMeta = fieldMeta;
    this.context = context;
  }

  public void defineColumn(FieldMap fields) {
    fields.put(FieldKeys.KIND, EntityKind.TYPE);
    fields.put(FieldKeys.INSTANCE_KIND, EntityKind.ITEM);

    fields.put(FieldKeys.ID, "customFieldOption");
    fields.put(FieldKeys.NAME, "Custom Field Option");

    fields.put(FieldKeys.KEY_ATTRIBUTES, new DbItem[] { });
  }
}
