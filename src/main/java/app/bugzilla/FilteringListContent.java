/*
 * Wraps a base list content and filters it on demand. getItems reruns the current filter over the
 * base's items on each call, so no filtered copy is kept. The filter lives in a value model that
 * starts at acceptAll and is swapped by setFilter. addListener makes the caller hear both base
 * changes and filter changes.
 */
package app.bugzilla;

import java.util.List;

import org.almworks.util.Collections15;
import org.almworks.util.detach.*;

/** The items of another content that pass a filter. */
public class FilteringListContent implements ListContent {
  private final ListContent base;
  private final DetachComposite detach = new DetachComposite();
  private final ValueModel filter = ValueModel.create(ItemFilter.acceptAll(), false);

  private FilteringListContent(ListContent base) {
    this.base = base;
  }

  public static FilteringListContent wrap(ListContent base) {
    return new FilteringListContent(base);
  }

  public void setFilter(ItemFilter filter) {
    this.filter.setValue(filter);
  }

  public boolean isFiltering() {
    // Compares by identity with what ItemFilter.acceptAll() returns, not by behaviour.
    return filter.getValue() != ItemFilter.acceptAll();
  }

  public Detach getDetach() {
    return detach;
  }

  public List getItems() {
    List items = Collections15.arrayList();
    for (Object item : base.getItems())
      if (((ItemFilter) filter.getValue()).accept(item))
        items.add(item);
    return items;
  }

  public void addListener(Lifespan life, final Runnable onChange) {
    // Base changes are heard for this wrapper's own detach composite, not the caller's life, so
    // they stop only when getDetach() is detached.
    base.addListener(detach.lifespan(), onChange);
    filter.addListener(life, new ValueListener() {
      public void valueChanged(ValueChange change) {
        // Only filter changes that had an old value run onChange.
        if (change.getOldValue() != null)
          onChange.run();
      }
    });
  }
}
