/*
 * Defines an attribute column with id groupInfo that holds a list of references to the group
 * schema's group type, which is read from owner.
 */
package app.bugzilla;

class GroupInfoColumn implements Filler {
  final GroupSchema owner;

  final Environment context;

  GroupInfoColumn(GroupSchema owner, Environment context) {
    this.owner = owner;
    this.context = context;
  }

  public void defineColumn(FieldMap fields) {
    fields.put(FieldKeys.KIND, EntityKind.ATTRIBUTE);
    fields.put(FieldKeys.ID, "groupInfo");
    fields.put(FieldKeys.NAME, "group info");
    fields.put(FieldKeys.VALUE_TYPE, ValueType.REFERENCE_LIST);

    fields.put(FieldKeys.REFERENT, owner.groupType);
  }
}
