/*
 * Finds or creates the current user's query item for one product. getOrCreate looks up items of
 * kind "query" that match both the product name and the user's login. When none exists, it builds
 * a new item through the given writer, setting its kind, id, product name and user.
 */
package app.bugzilla;

import java.util.List;

/** The product queries of the user: an item (kind "query") per product. */
public class ProjectDefinitions {
  public static final String KIND = "query";
  private final FlagAttributes attributes = new FlagAttributes();

  public FlagAttributes getAttributes() {
    return attributes;
  }

  public String getItemKind() {
    return KIND;
  }

  public Issue getOrCreate(DatabaseSession session, BugContext context, String product, ItemWriter writer) {
    String user = String.valueOf(new CurrentUser(context.getConnection()).getLogin());
    List<Issue> found = session.byKind(KIND).filter(session.equal(FieldKeys.PRODUCT_NAME, product, false))
      .filter(session.equal(FieldKeys.USER, user, true)).getItems();
    // Only the first match is returned; any further matching items are left as they are.
    if (!found.isEmpty())
      return found.get(0);
    Issue item = writer.createItem();
    FieldMap fields = writer.change(item);
    fields.put(FieldKeys.KIND, KIND);
    // The product name serves as both the item's id and its product name.
    fields.put(FieldKeys.ID, product);
    fields.put(FieldKeys.PRODUCT_NAME, product);
    fields.put(FieldKeys.USER, user);
    return item;
  }
}
