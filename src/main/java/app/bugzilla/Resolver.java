package app.bugzilla;

/** Resolves the text values of a field into store items of one kind (users, components, ...). */
public interface Resolver {
  FieldId getFieldId();

  String getDisplayName();

  Object resolve(Issue issue, Object value);

  Issue createItem(DatabaseSession session, BugContext context, String name, ItemWriter writer);

  void writeValue(BugContext context, QueryData query, ItemWriter writer, FieldMap fields, String value);
}
