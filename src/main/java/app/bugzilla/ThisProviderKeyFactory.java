package app.bugzilla;

/** Defines the attribute by which items refer to the connection that provides them. */
class ThisProviderKeyFactory implements Filler {
  private final BugContext context;
  private final FieldMetadata metadata;

  ThisProviderKeyFactory(BugContext context, FieldMetadata metadata) {
    this.context = context;
    this.metadata = metadata;
  }

  public void fill(FieldMap fields) {
    fields.put(FieldKeys.KIND, EntityKind.ATTRIBUTE);
    fields.put(FieldKeys.ID, "thisProvider");
    fields.put(FieldKeys.NAME, String.valueOf(context.getConnection()));
    fields.put(FieldKeys.VALUE_TYPE, ValueType.REFERENCE);
    fields.put(FieldKeys.REFERENCE, FieldKeys.CONNECTION.getId());
  }
}
