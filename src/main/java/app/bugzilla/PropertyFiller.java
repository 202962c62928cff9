/*
 * Writes the standard attributes of a group item: type, connection, id and code, plus a display
 * name and unique key built from the code.
 */
package app.bugzilla;

class PropertyFiller implements Filler {
  final GroupInfo source;
  final GroupAttributes attributes;
  final BugContext context;
  final Environment owner;

  PropertyFiller(final Environment owner, final GroupInfo source, final GroupAttributes attributes, final BugContext context) {
    this.owner = owner;
    this.source = source;
    this.attributes = attributes;
    this.context = context;
  }

  public void fill(FieldMap fields) {
    String code = source.getCode();
    fields.put(ItemAttributes.TYPE, attributes.itemType);
    fields.put(ItemAttributes.CONNECTION, context.connection);
    // For code "dev", the display name is "g(dev)" and the unique key is "group:dev".
    fields.put(ItemAttributes.DISPLAY_NAME, "g(" + code + ")");
    fields.put(ItemAttributes.UNIQUE_KEY, "group:" + code);
    fields.put(attributes.idKey, source.getId());
    fields.put(attributes.codeKey, code);
  }
}
