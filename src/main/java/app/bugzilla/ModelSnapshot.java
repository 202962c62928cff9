package app.bugzilla;

/** Field values of one bug at one moment, by store. */
public interface ModelSnapshot {
  Object getValue(Store store);
}
