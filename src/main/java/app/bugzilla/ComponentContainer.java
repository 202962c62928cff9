package app.bugzilla;

/** Makes objects whose constructor parameters it fills with what is registered for their types. */
public interface ComponentContainer {
  void register(Class<?> role, Object implementation);

  /** A new object of the type; the name names it (a page's component gets it). */
  Object instantiate(Class<?> type, String name);
}
