package app.bugzilla;

import java.util.*;

/** The pending changes of one item in an ItemWriter; the writer's commit applies them. */
public class FieldMap {
  private final DbItem item;
  final EditMode mode;
  final Map<ModelKey, Object> values = new LinkedHashMap<>();
  boolean deleted;

  FieldMap(DbItem item, EditMode mode) {
    this.item = item;
    this.mode = mode;
  }

  /** An AttributeValue is stored as the value it holds. */
  public void put(ModelKey key, Object value) {
    values.put(key, value instanceof AttributeValue ? ((AttributeValue) value).get() : value);
  }

  public void set(ModelKey key, Object value) {
    put(key, value);
  }

  /** Sets a list attribute (the Item of its key) to items; false if it holds them already. */
  public boolean setValues(Item attribute, ItemRef[] items) {
    ModelKey key = (ModelKey) attribute.getItem();
    boolean changed = !java.util.Arrays.equals((Object[]) get(key), items);
    put(key, items);
    return changed;
  }

  public void remove(ModelKey key) {
    values.put(key, null);
  }

  /** The value as it will be after the commit. */
  public Object get(ModelKey key) {
    return values.containsKey(key) ? values.get(key) : item.get(key);
  }

  /** Applies the changes to a new item (not in a store), which the returned Item refers to. */
  public Item build() {
    item.apply(values, mode, 0);
    AttributeKey key = new AttributeKey("item");
    key.setItem(item);
    return new Item(key);
  }

  public void delete() {
    deleted = true;
  }

  public ItemId getId() {
    return item.getItemId();
  }

  public DbItem getItem() {
    return item;
  }

  /** The bug or store item changed; null for a key's definition. */
  public Issue getIssue() {
    return item instanceof Issue ? (Issue) item : null;
  }
}
