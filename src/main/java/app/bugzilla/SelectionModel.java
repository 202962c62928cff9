/*
 * Holds a list of items and a selected subset of them for list and combo box views. setItems
 * replaces the items, fires a removal and then an addition event, and keeps only the selected
 * items that are still present. setSelected acts only when the selection really differs; it then
 * fires a contents change and calls each selection listener. The single-selection methods treat
 * the first selected element as the selected item. Listeners sit in a copy-on-write list, so one
 * can detach during a notification, and each is removed when its lifespan ends.
 */
package app.bugzilla;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.*;

import org.almworks.util.Collections15;
import org.almworks.util.detach.*;

/**
 * Items with a selection of some of them: the model of a SelectField (one selected) or of a
 * ProductList (several). Selection listeners hear each change of the selection.
 */
public class SelectionModel extends AbstractListModel<Object> implements ComboBoxModel<Object> {
  private final List<Object> items = Collections15.arrayList();
  private final List<Object> selected = Collections15.arrayList();
  private final List<ChangeHandler> listeners = new CopyOnWriteArrayList<>();

  public static SelectionModel create() {
    return new SelectionModel();
  }

  /** The items of the collection, with the given one selected. */
  public static SelectionModel create(org.almworks.util.detach.DetachComposite life, ItemCollection items, Object selected) {
    SelectionModel model = new SelectionModel();
    model.setItems(java.util.Collections.list(items.elements()));
    model.setSelectedItem(selected);
    return model;
  }

  public int getSize() {
    return items.size();
  }

  public Object getElementAt(int index) {
    return items.get(index);
  }

  public List<Object> getItems() {
    return Collections15.arrayList(items);
  }

  /** New items; the selection keeps the items that remain. */
  public void setItems(Collection<?> newItems) {
    int old = items.size();
    items.clear();
    items.addAll(newItems);
    // The old and new ranges are reported separately: replacing 3 items with 2 fires removed 0..2,
    // then added 0..1.
    if (old > 0)
      fireIntervalRemoved(this, 0, old - 1);
    if (!items.isEmpty())
      fireIntervalAdded(this, 0, items.size() - 1);
    List<Object> kept = Collections15.arrayList(selected);
    kept.retainAll(items);
    setSelected(kept);
  }

  public Object getSelectedItem() {
    return selected.isEmpty() ? null : selected.get(0);
  }

  public void setSelectedItem(Object item) {
    // Null clears the selection; any other value becomes the only selected one, even when it is
    // not among the items.
    setSelected(item == null ? Collections15.emptyList() : Collections15.arrayList(item));
  }

  public void setSelectedValue(Object value) {
    setSelectedItem(value);
  }

  public List<Object> getSelected() {
    return Collections15.arrayList(selected);
  }

  public void setSelected(Collection<?> newSelection) {
    // The contents are compared without regard to order, so changing [a, b] to [b, a] is ignored,
    // and getSelectedItem still returns a.
    if (selected.size() == newSelection.size() && selected.containsAll(newSelection))
      return;
    selected.clear();
    selected.addAll(newSelection);
    fireContentsChanged(this, -1, -1);
    for (ChangeHandler l : listeners)
      l.onChange();
  }

  public boolean hasSelection() {
    return !selected.isEmpty();
  }

  public void addSelectionListener(org.almworks.util.detach.DetachComposite life, ChangeHandler listener) {
    addSelectionListener(life.lifespan(), listener);
  }

  public void addSelectionListener(Lifespan life, final ChangeHandler listener) {
    listeners.add(listener);
    life.add(new Detach() {
      protected void doDetach() {
        listeners.remove(listener);
      }
    });
  }

  public void reset() {
    setItems(Collections15.emptyList());
  }

  public void addListener(Lifespan life, final Refreshable2 listener) {
    addSelectionListener(life, new ChangeHandler() {
      public void onChange() {
        listener.refresh();
      }
    });
  }
}
