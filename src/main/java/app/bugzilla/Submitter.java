package app.bugzilla;

/** Writes what an upload brought back into the store, in the given transaction. */
public interface Submitter {
  void apply(Transaction tx, TaskData data);
}
