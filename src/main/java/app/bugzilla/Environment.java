package app.bugzilla;

/** Where the group schema is written: a connection's item store. */
public interface Environment {
  DatabaseSession getSession();
}
