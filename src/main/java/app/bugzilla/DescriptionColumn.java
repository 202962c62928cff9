/*
 * Defines a string attribute column with id description for the group schema by writing kind, id,
 * name and value type into the field map.
 */
package app.bugzilla;

class DescriptionColumn implements Filler {
  final GroupSchema owner;

  final Environment context;

  DescriptionColumn(GroupSchema owner, Environment context) {
    this.owner = owner;
    this.context = context;
  }

  public void defineColumn(FieldMap fields) {
    fields.put(FieldKeys.KIND, EntityKind.ATTRIBUTE);
    fields.put(FieldKeys.ID, "description");
    fields.put(FieldKeys.NAME, "Description");
    fields.put(FieldKeys.VALUE_TYPE, ValueType.STRING);
  }
}
