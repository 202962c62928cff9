/*
 * ItemQuery pairs a store with a predicate. filter returns a new query whose condition ANDs the
 * old one with the filter, and getItems walks the store's items again on every call.
 */
package app.bugzilla;

import java.util.List;
import java.util.function.Predicate;

import org.almworks.util.Collections15;

/** The items of a store that match a condition, read when asked. */
public class ItemQuery {
  private final DatabaseSession store;
  private final Predicate<Issue> condition;

  ItemQuery(DatabaseSession store, Predicate<Issue> condition) {
    this.store = store;
    this.condition = condition;
  }

  public ItemQuery filter(ItemFilter filter) {
    // The receiver is left unchanged, so a base query can be narrowed several ways.
    return new ItemQuery(store, condition.and(filter::accept));
  }

  public List<Issue> getItems() {
    List<Issue> result = Collections15.arrayList();
    // Each call rescans the store, so the result reflects the current items and keeps the store's
    // order.
    for (Issue item : store.getItems())
      if (condition.test(item))
        result.add(item);
    return result;
  }
}
