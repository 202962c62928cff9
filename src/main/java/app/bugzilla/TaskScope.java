package app.bugzilla;

/** Which store of a sync runs a task. */
public enum TaskScope {
  INTERNAL, WORKSPACE
}
