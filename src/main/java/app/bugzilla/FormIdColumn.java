/*
 * Defines a string attribute column with id formId, labelled Form ID, by writing kind, id, name
 * and value type into the given field map.
 */
package app.bugzilla;

class FormIdColumn implements Filler {
  final GroupSchema owner;

  final Environment context;

  FormIdColumn(GroupSchema owner, Environment context) {
    this.owner = owner;
    this.context = context;
  }

  public void defineColumn(FieldMap fields) {
    fields.put(FieldKeys.KIND, EntityKind.ATTRIBUTE);
    fields.put(FieldKeys.ID, "formId");
    fields.put(FieldKeys.NAME, "Form ID");
    fields.put(FieldKeys.VALUE_TYPE, ValueType.STRING);
  }
}
