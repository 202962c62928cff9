package app.bugzilla;

/** Finds the stored bugs that view nodes stand for; the service is its own resolver. */
public class ItemService {
  public static final Class<ItemService> ROLE = ItemService.class;

  public ItemService getResolver() {
    return this;
  }

  public ResolvedItem resolve(ItemNode node, Object key) {
    final Issue issue = key instanceof Integer ? node.getIssue().getDatabase().getIssue((Integer) key) : null;
    return issue == null ? null : () -> issue;
  }
}
