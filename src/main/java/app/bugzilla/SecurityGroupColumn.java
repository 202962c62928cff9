/*
 * Defines a type column with id securityGroup whose instances are boolean attributes, keyed by the
 * group schema's form id and description attributes, in that order.
 */
package app.bugzilla;

class SecurityGroupColumn implements Filler {
  final GroupSchema owner;

  final Environment context;

  SecurityGroupColumn(GroupSchema owner, Environment context) {
    this.owner = owner;
    this.context = context;
  }

  public void defineColumn(FieldMap fields) {
    fields.put(FieldKeys.KIND, EntityKind.TYPE);
    fields.put(FieldKeys.INSTANCE_KIND, EntityKind.ATTRIBUTE);
    fields.put(FieldKeys.ID, "securityGroup");
    fields.put(FieldKeys.NAME, "Group");
    fields.put(FieldKeys.KEY_ATTRIBUTES, new DbItem[] { owner.formIdAttribute, owner.descriptionAttribute });
    fields.put(FieldKeys.VALUE_TYPE, ValueType.BOOLEAN);
  }
}
