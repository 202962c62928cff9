/*
 * Maps the text values of one field to store items of a fixed kind, matched by trimmed id. The
 * writer-based resolve looks in the store first, then among the items already pending in the
 * writer, and only then creates a new item with its kind and id set. writeValue resolves a value
 * that way and stores the resulting item id under the query's attribute.
 */
package app.bugzilla;

import org.almworks.util.Util;

/** Resolves the values of a field into store items of one kind, by id. */
public class ItemResolver implements Resolver, UserResolver {
  private final FieldId field;
  private final String kind;

  public ItemResolver(FieldId field, String kind) {
    this.field = field;
    this.kind = kind;
  }

  public FieldId getFieldId() {
    return field;
  }

  public String getKind() {
    return kind;
  }

  public ModelKey getAttribute() {
    return new AttributeKey(kind);
  }

  public String getDisplayName() {
    return field.getLabel();
  }

  public String normalize(String name) {
    // Null becomes an empty string and outer spaces are dropped, so " bob " and "bob" resolve to
    // the same item.
    return Util.NN(name).trim();
  }

  public Object resolve(Issue issue, Object value) {
    // A null value gives null without touching the store; any other value is turned to text first.
    return value == null ? null : issue.getDatabase().getSession().getItem(kind, normalize(String.valueOf(value)));
  }

  public Issue createItem(DatabaseSession session, BugContext context, String name, ItemWriter writer) {
    Issue item = writer.createItem();
    FieldMap fields = writer.change(item);
    fields.put(FieldKeys.KIND, kind);
    fields.put(FieldKeys.ID, normalize(name));
    return item;
  }

  public Issue resolve(DatabaseSession session, BugContext context, String name, ItemWriter writer) {
    String id = normalize(name);
    Issue item = session.getItem(kind, id);
    if (item != null)
      return item;
    // Searching the pending changes keeps a name that appears twice in one transaction from
    // creating two items; this works because createItem writes the same KIND and ID fields that
    // are checked here.
    for (Issue pending : writer.getChanges())
      if (kind.equals(writer.change(pending).get(FieldKeys.KIND)) && id.equals(writer.change(pending).get(FieldKeys.ID)))
        return pending;
    return createItem(session, context, name, writer);
  }

  public void writeValue(BugContext context, QueryData query, ItemWriter writer, FieldMap fields, String value) {
    Issue item = resolve(context.getConnection().getDatabase().getSession(), context, value, writer);
    fields.put(query.getAttribute(), item.getItemId());
  }
}
