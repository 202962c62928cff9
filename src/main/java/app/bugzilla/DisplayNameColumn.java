/*
 * Defines a string attribute column shown as Name but stored under the id displayableName, by
 * writing its kind, id, name and value type into the map.
 */
package app.bugzilla;

class DisplayNameColumn implements Filler {
  final SchemaContext context;
  final CustomFieldSchema fieldMeta;

  DisplayNameColumn(CustomFieldSchema fieldMeta, SchemaContext context) {
    this.fieldMeta = fieldMeta;
    this.context = context;
  }

  public void defineColumn(FieldMap fields) {
    fields.put(FieldKeys.KIND, EntityKind.ATTRIBUTE);
    fields.put(FieldKeys.ID, "displayableName");
    fields.put(FieldKeys.NAME, "Name");
    fields.put(FieldKeys.VALUE_TYPE, ValueType.STRING);
  }
}
