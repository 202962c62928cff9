package app.bugzilla;

/** A store, and the item and commands of a session on it. */
public class SessionContext {
  public static final class Job {
    public final ItemId key;
    public final Settings settings;

    public Job(ItemId key, Settings settings) {
      this.key = key;
      this.settings = settings;
    }
  }

  public final DatabaseSession source;
  public final Job request;

  public SessionContext(DatabaseSession source, ItemId key, Settings settings) {
    this.source = source;
    request = new Job(key, settings);
  }
}
