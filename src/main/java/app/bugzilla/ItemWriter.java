/*
 * ItemWriter keeps one FieldMap per changed item, in first-touched order, and commit passes the
 * whole writer to its store. change, changeArtifact and changeItem all reuse the existing map, so
 * repeated edits of one item pile up in a single map. createItem registers a new issue with the
 * store before opening its map.
 */
package app.bugzilla;

import java.util.*;

import org.almworks.util.Collections15;

/** Collects changes of store items; commit applies them at once, or none on a collision. */
public class ItemWriter implements Transaction {
  private final DatabaseSession store;
  final Map<Issue, FieldMap> maps = new java.util.LinkedHashMap<>();
  ItemQuery locked;
  /**
   * Store version read when lock was called, kept with the locked query.
   */
  long lockedVersion;

  ItemWriter(DatabaseSession store) {
    this.store = store;
  }

  public FieldMap change(Issue item) {
    return change(item, null);
  }

  public FieldMap change(Issue item, EditMode mode) {
    FieldMap map = maps.get(item);
    // The mode only counts when the map is first made; later calls with another mode get the
    // existing map.
    if (map == null)
      maps.put(item, map = new FieldMap(item, mode));
    return map;
  }

  public FieldMap changeArtifact(Issue item) {
    return change(item);
  }

  public FieldMap changeItem(ItemId id) {
    for (Issue item : maps.keySet())
      if (id.equals(item.getItemId()))
        return maps.get(item);
    return change(store.getItem(id));
  }

  public Issue createItem() {
    Issue item = new Issue(store.getDatabase(), null);
    store.register(item);
    change(item);
    return item;
  }

  public void lock(ItemQuery query) {
    locked = query;
    lockedVersion = store.getVersion();
  }

  public List<Issue> getChanges() {
    return Collections15.arrayList(maps.keySet());
  }

  public void commit() {
    store.commit(this);
  }
}
