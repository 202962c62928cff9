package app.bugzilla;

/** A list of shown items. */
public interface ItemList {
  int indexOf(Object item);
}
