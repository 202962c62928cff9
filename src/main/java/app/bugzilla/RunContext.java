package app.bugzilla;

/** Values a task may check before it runs (ContextKeys). */
public interface RunContext {
  Object get(Object key);
}
