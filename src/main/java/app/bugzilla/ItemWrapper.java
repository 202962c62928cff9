package app.bugzilla;

/** A value element that stands for an item which the row renders item by item. */
public interface ItemWrapper {
  Object getItem();
}
