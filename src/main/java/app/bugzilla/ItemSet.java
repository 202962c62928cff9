package app.bugzilla;

import java.util.*;

/** Items without repeats, in the order added. */
public class ItemSet extends LinkedHashSet<Object> {
  public ItemSet(Object root) {
    if (root instanceof Collection)
      addAll((Collection<?>) root);
    else if (root != null)
      add(root);
  }
}
