package app.bugzilla;

import java.util.*;

/**
 * An item of a connection's store: attribute values by key. Bugs (Issue) are items, and so are the
 * server's products, components, users, groups and field definitions.
 */
public class DbItem {
  private final Map<ModelKey, Object> attributes = new LinkedHashMap<>();
  private ItemId itemId;
  private long version;
  private boolean local;

  public synchronized ItemId getItemId() {
    return itemId;
  }

  synchronized void register(ItemId id) {
    itemId = id;
  }

  synchronized long getVersion() {
    return version;
  }

  public synchronized Object get(ModelKey key) {
    return attributes.get(key);
  }

  public <T> T get(ModelKey key, Class<T> type) {
    Object value = get(key);
    return type.isInstance(value) ? type.cast(value) : null;
  }

  public AttributeValue getValue(AttributeKey key) {
    Object value = get(key);
    return value == null ? null : new AttributeValue(value);
  }

  public synchronized Map<ModelKey, Object> getAttributes() {
    return new LinkedHashMap<>(attributes);
  }

  public synchronized Set<EditMode> getEditModes() {
    return local ? EnumSet.of(EditMode.LOCAL) : EnumSet.noneOf(EditMode.class);
  }

  /** Applies a commit: a null value removes the attribute. */
  synchronized void apply(Map<ModelKey, Object> changes, EditMode mode, long version) {
    for (Map.Entry<ModelKey, Object> e : changes.entrySet())
      if (e.getValue() == null)
        attributes.remove(e.getKey());
      else
        attributes.put(e.getKey(), e.getValue());
    local = mode == EditMode.LOCAL;
    this.version = version;
  }

  /** The item as last stored: a bug is its own version. */
  public ItemVersion getLastVersion() {
    return (ItemVersion) this;
  }

  /** A service the item offers (a key's item serves its field); an item serves as its own types. */
  public Object getService(Class<?> type) {
    return type.isInstance(this) ? this : null;
  }

  /** The attributes as text values by key id. */
  public synchronized Values getValues() {
    Values values = new Values();
    for (Map.Entry<ModelKey, Object> e : attributes.entrySet())
      values.add(e.getKey().getId(), String.valueOf(e.getValue()));
    return values;
  }
}
