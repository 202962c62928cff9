package app.bugzilla;

/** Names attributes for one connection. */
public interface AttributeStore {
  ModelKey getAttribute(String name);
}
