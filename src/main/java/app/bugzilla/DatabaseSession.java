/*
 * Keeps a connection's items in memory, keyed by ItemId, and applies writer commits to them.
 * Queries filter all items by KIND and optionally by ID. A writer collects changes that commit
 * applies under the session lock: it checks for collisions, raises the version counter, gives new
 * items ids, and notifies the database's listeners. createWriter, beginWrite and startTransaction
 * each return a new ItemWriter.
 */
package app.bugzilla;

import java.util.*;

import org.almworks.util.*;

/**
 * The item store of a connection. KIND: "product", "component", "version", "target_milestone"
 * (PRODUCT: the product's ItemId), "user" (ID login, NAME real name), "group", "customField",
 * "customFieldOption", "attachment", or a value list's form name ("priority", "keywords", ...).
 * Items have ID, NAME, ORDER (counting down in server order); ACTIVE false: no longer listed.
 */
public class DatabaseSession implements AttributeStore, FormChanges, UpdateSink {
  private final Database database;
  private final Map<ItemId, Issue> items = new java.util.LinkedHashMap<>();
  /**
   * Last ItemId number handed out; register increments it before use, so ids start at 1.
   */
  private long lastId;
  /**
   * Raised once per commit; every item changed in that commit records the new value, which the
   * collision check compares.
   */
  private long version;
  private BugContext context;
  final SyncGate syncLock = new SyncGate(0);
  final ValueModel testResults = new ValueModel();
  final int[] migrations = new int[2];
  volatile boolean staleChecked;
  volatile long updated;
  volatile Configuration syncedSettings;
  volatile boolean reloadAll;

  public DatabaseSession(Database database) {
    this.database = database;
  }

  public Database getDatabase() {
    return database;
  }

  /**
   * Created lazily under the lock, so a session has one BugContext.
   */
  public synchronized BugContext getContext() {
    if (context == null)
      context = new BugContext(this, new FieldMetadata(), database.getConnection());
    return context;
  }

  /**
   * Key ids are prefixed with the connection id, so connection "c1" and name "x" give "c1:x".
   */
  public ModelKey getAttribute(String name) {
    return new AttributeKey(database.getConnection().getId() + ":" + name);
  }

  public ItemWriter createWriter() {
    return new ItemWriter(this);
  }

  public ItemWriter beginWrite() {
    return createWriter();
  }

  public Session openSession() {
    return new Session(this);
  }

  public Transaction startTransaction() {
    return createWriter();
  }

  /**
   * True if an empty task submitted through Threads completes within msToWait; timeout,
   * interruption or failure all give false.
   */
  public boolean await(long msToWait) {
    try {
      Threads.submit(() -> { }).get(msToWait, java.util.concurrent.TimeUnit.MILLISECONDS);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Finds or creates the connection's own item. Synchronized so two callers cannot both create
   * one; commit locks the same monitor, which Java lets this thread enter again.
   */
  public synchronized ItemId getConnectionItem() {
    String id = database.getConnection().getId();
    Issue item = getItem(FieldKeys.CONNECTION.getId(), id);
    if (item == null) {
      ItemWriter writer = createWriter();
      FieldMap fields = writer.change(item = writer.createItem());
      fields.put(FieldKeys.KIND, FieldKeys.CONNECTION.getId());
      fields.put(FieldKeys.ID, id);
      writer.commit();
    }
    return item.getItemId();
  }

  public DatabaseSession getQueries() {
    return this;
  }

  public DatabaseSession getFilters() {
    return this;
  }

  public ItemQuery byKind(Object kind) {
    return new ItemQuery(this, item -> Util.equals(kind, item.get(FieldKeys.KIND)));
  }

  public List<Issue> getItems(Object kind) {
    List<Issue> list = byKind(kind).getItems();
    // Sorts by ORDER descending, treating a missing ORDER as 0: orders 3, 1 and none come out as
    // 3, 1, none.
    list.sort(java.util.Comparator.comparing(i -> -Util.NN(i.get(FieldKeys.ORDER, Integer.class), 0)));
    return list;
  }

  public Issue getItem(Object kind, String id) {
    // The first match wins when several items share an ID.
    List<Issue> list = byKind(kind).filter(equal(FieldKeys.ID, id, true)).getItems();
    return list.isEmpty() ? null : list.get(0);
  }

  public ItemFilter equal(ModelKey key, Object value, boolean ignoreCase) {
    return new ItemFilter() {
      public boolean matches(Issue item) {
        Object v = item.get(key);
        // Case is ignored only when both values are non-null, comparing their String forms;
        // otherwise Util.equals decides.
        return ignoreCase && v != null && value != null ? String.valueOf(v).equalsIgnoreCase(String.valueOf(value))
          : Util.equals(v, value);
      }
    };
  }

  public synchronized List<Issue> getItems() {
    return Collections15.arrayList(items.values());
  }

  public synchronized Issue getItem(ItemId id) {
    return items.get(id);
  }

  synchronized void register(DbItem item) {
    // An id is assigned only once; items that already have one keep it.
    if (item.getItemId() == null)
      item.register(new ItemId(++lastId));
  }

  synchronized long getVersion() {
    return version;
  }

  synchronized void commit(ItemWriter writer) {
    // Rejects the whole commit before applying anything if a locked item has a version newer than
    // the one the writer saw.
    if (writer.locked != null)
      for (Issue item : writer.locked.getItems())
        if (item.getVersion() > writer.lockedVersion)
          throw new CollisionException(item + " changed meanwhile");
    // Raised before applying so the changed items share the new version.
    version++;
    for (FieldMap map : writer.maps.values()) {
      Issue item = map.getIssue();
      register(item);
      if (map.deleted)
        items.remove(item.getItemId());
      else {
        item.apply(map.values, map.mode, version);
        // Only items without a bug id are kept in this map; putting an existing one again just
        // replaces the entry.
        if (item.getId() == null)
          items.put(item.getItemId(), item);
      }
    }
    // The database then posts the change to its listeners on the event thread.
    database.fireChanged();
  }
}
