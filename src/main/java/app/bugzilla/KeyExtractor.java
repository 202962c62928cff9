package app.bugzilla;

import java.util.*;

import org.almworks.util.Collections15;

/** Gives the key an item is kept (and compared) by; DEFAULT gives its store id. */
public class KeyExtractor {
  public static final KeyExtractor DEFAULT = new KeyExtractor();

  public Object getKey(Issue item) {
    return toId(item);
  }

  public ItemId toId(DbItem item) {
    return item == null ? null : item.getItemId();
  }

  public List<ItemId> toIds(Collection<? extends DbItem> items) {
    List<ItemId> ids = Collections15.arrayList();
    for (DbItem item : items)
      ids.add(toId(item));
    return ids;
  }
}
