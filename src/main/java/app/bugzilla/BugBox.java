package app.bugzilla;

/** The bug a form edits: its changes as a model, and its connection's columns. */
public interface BugBox {
  ValueModel getChangeModel();

  Columns getColumns();
}
