package app.bugzilla;

import java.util.Comparator;

/** A key of the item store by id; every key is an AttributeKey (one type, two names). */
public abstract class ModelKey implements QueryData {
  public static final Comparator<ModelKey> ORDER = Comparator.comparing(ModelKey::getId);

  private final String id;
  private volatile DbItem item;

  ModelKey(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  public ModelKey getAttribute() {
    return this;
  }

  public DbItem getItem() {
    return item;
  }

  void setItem(DbItem item) {
    this.item = item;
  }

  public boolean equals(Object o) {
    return o instanceof ModelKey && ((ModelKey) o).id.equals(id);
  }

  public int hashCode() {
    return id.hashCode();
  }

  public String toString() {
    return id;
  }
}
