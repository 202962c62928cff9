package app.bugzilla;

/** A change a session applies to one item. */
public interface Command {
  void apply(FieldMap fields, DatabaseSession source, SessionContext.Job request);
}
