package app.bugzilla;

/** A unit of work on a store: the items it opens change together on close. */
public class Session {
  public final DatabaseSession storage;
  private final ItemWriter writer;

  public Session(DatabaseSession storage) {
    this.storage = storage;
    writer = storage.createWriter();
  }

  public FieldMap getFields(ItemId key) {
    return writer.changeItem(key);
  }

  public void close() {
    writer.commit();
  }
}
