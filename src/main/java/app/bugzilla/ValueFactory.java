package app.bugzilla;

/** Makes a value for a cache. */
public interface ValueFactory {
  Object create();
}
