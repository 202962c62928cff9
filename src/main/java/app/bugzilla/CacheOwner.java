package app.bugzilla;

import org.almworks.util.TypedKey;

/** Keeps cached values; the snapshot records what store updates changed since the cache was cleared. */
public interface CacheOwner {
  TypedKey<History> SNAPSHOT = TypedKey.create("snapshot");

  Object getCached(TypedKey key, ValueFactory factory);

  default History getSnapshot() {
    return (History) getCached(SNAPSHOT, History::new);
  }
}
