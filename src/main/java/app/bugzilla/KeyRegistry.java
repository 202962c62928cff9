/*
 * Keeps attribute keys by string id, in registration order, and gives each registration a fresh
 * definition item. register reuses the key for an id it already knows. It builds a new DbItem,
 * lets the caller's Filler fill a FieldMap for it, applies those values, and then attaches the
 * item to the key. Every method locks the registry, so lookups never see a half-updated map.
 */
package app.bugzilla;

import java.util.*;

import org.almworks.util.Collections15;

/** Keys by id; register writes a key's definition item through a filler. */
public abstract class KeyRegistry {
  private final Map<String, AttributeKey> keys = new java.util.LinkedHashMap<>();
  public final String typeItem = "attachment";
  public final AttributeKey mimeType = new AttributeKey("type"), fileName = new AttributeKey("filename");
  public final AttributeKey displayName = new AttributeKey("displayName"), description = new AttributeKey("desc"), url = new AttributeKey("url");

  public synchronized AttributeKey register(Object id, Filler definition) {
    // String.valueOf turns a null id into the key "null" instead of failing.
    String name = String.valueOf(id);
    AttributeKey key = keys.get(name);
    if (key == null)
      keys.put(name, key = new AttributeKey(name));
    DbItem item = new DbItem();
    FieldMap map = new FieldMap(item, null);
    definition.fill(map);
    item.apply(map.values, null, 0);
    key.setItem(item);
    return key;
  }

  public synchronized AttributeKey getKey(String id) {
    return keys.get(id);
  }

  public synchronized List<AttributeKey> getKeys() {
    return Collections15.arrayList(keys.values());
  }
}
