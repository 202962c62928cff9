package app.bugzilla;

/** The identity of an item in a connection's store. */
public final class ItemId {
  private final long id;

  ItemId(long id) {
    this.id = id;
  }

  public boolean equals(Object o) {
    return o instanceof ItemId && ((ItemId) o).id == id;
  }

  public int hashCode() {
    return Long.hashCode(id);
  }

  public String toString() {
    return "item:" + id;
  }
}
