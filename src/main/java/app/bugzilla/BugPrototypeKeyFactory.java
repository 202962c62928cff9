/*
 * Fills a field map that describes the attribute holding a new bug's template. It is a reference
 * to bugs, with a fixed id and a name built from the connection.
 */
package app.bugzilla;

/** Defines the attribute of a new bug's template. */
class BugPrototypeKeyFactory implements Filler {
  private final BugContext context;
  private final FieldMetadata metadata;

  BugPrototypeKeyFactory(BugContext context, FieldMetadata metadata) {
    this.context = context;
    this.metadata = metadata;
  }

  public void fill(FieldMap fields) {
    fields.put(FieldKeys.KIND, EntityKind.ATTRIBUTE);
    fields.put(FieldKeys.ID, "bugPrototype");
    fields.put(FieldKeys.NAME, "New bug of " + context.getConnection());
    fields.put(FieldKeys.VALUE_TYPE, ValueType.REFERENCE);
    fields.put(FieldKeys.REFERENCE, "bug");
  }
}
