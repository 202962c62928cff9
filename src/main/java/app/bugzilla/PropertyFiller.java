package app.bugzilla;

class PropertyFiller implements Filler {
  final GroupInfo source;
  final GroupAttributes factory;
  final BugContext column;
  final Environment owner;

  PropertyFiller(final Environment owner, final GroupInfo source, final GroupAttributes factory, final BugContext column) {
    this.owner = owner;
    this.source = source;
    this.factory = factory;
    this.column = column;
  }

  public void fill(FieldMap fields) {
    String code = source.getCode();
    fields.put(ItemAttributes.TYPE, factory.itemType);
    fields.put(ItemAttributes.CONNECTION, column.connection);
    // Display name and unique key both derive from the group code. For example, code "dev" gives
    // "g(dev)" and "group:dev".
    fields.put(ItemAttributes.DISPLAY_NAME, "g(" + code + ")");
    fields.put(ItemAttributes.UNIQUE_KEY, "group:" + code);
    fields.put(factory.idKey, source.getId());
    fields.put(factory.codeKey, code);
  }
}
