package app.bugzilla;

/** What a definition describes: an attribute, a kind of items, or an item. */
public enum EntityKind {
  ATTRIBUTE, TYPE, ITEM
}
