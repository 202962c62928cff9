package app.bugzilla;

import javax.swing.DefaultListModel;

/** Items shown in a list; an item inserted where an equal one stands takes its place. */
class ItemCollection extends DefaultListModel<Object> {
  void insert(int index, Object item) {
    if (index < getSize() && item.equals(get(index)))
      set(index, item);
    else
      add(index, item);
  }
}
