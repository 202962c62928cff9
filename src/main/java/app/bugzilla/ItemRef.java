package app.bugzilla;

import java.util.Arrays;

/** One field (by form name) of one item: a result row or a bug of a store; with no item, a key into one (Issue.get). */
class ItemRef {
  static final ItemRef[] EMPTY_ARRAY = {};
  static final java.util.Comparator<ItemRef> ORDER = java.util.Comparator.comparing((ItemRef r) -> String.valueOf(r.getName()))
    .thenComparing(r -> String.valueOf(r.getItem()));
  private final Object item;
  private final String name;

  ItemRef(Object item, String name) {
    this.item = item;
    this.name = name;
  }

  Object getItem() {
    return item;
  }

  String getName() {
    return name;
  }

  Object getKey() {
    return Arrays.asList(item, name);
  }

  /** The item's id: a bug's number, or the name of a value of the server's lists. */
  Object getId() {
    return item instanceof DisplayItem ? ((DisplayItem) item).getId() : item instanceof Issue ? ((Issue) item).getId() : null;
  }

  /** The kind of item: the field's form name. */
  Object getTypeId() {
    return name;
  }

  public boolean equals(Object o) {
    return o instanceof ItemRef && getKey().equals(((ItemRef) o).getKey());
  }

  public int hashCode() {
    return getKey().hashCode();
  }

  Value getData() {
    Values values = item instanceof Issue ? ((Issue) item).getValues() : item instanceof BugRow ? ((BugRow) item).getValues() : null;
    return values == null ? Value.EMPTY : new Value(values.getString(name, null));
  }
}
