/*
 * Runs as a local progress task of a sync job. It compares a snapshot of the connection's
 * configuration with the settings the session saved on the last run.
 */
package app.bugzilla;

/** Applies changed connection settings to the store (project, e-mail suffix, reload). */
public class StartupTask extends AbstractProgressField {
  private final SyncJob job;

  public StartupTask(SyncJob job) {
    super(job, "startup", Strings.taskName("Checking connection settings"), TaskCategory.LOCAL, 10);
    this.job = job;
  }

  protected void runTask() {
    SyncContext context = job.getContext();
    DatabaseSession store = context.getSession();
    Configuration now = Configuration.copy(context.getConnection().getConfiguration());
    Configuration before = store.syncedSettings;
    if (now.equals(before))
      return;
    // On the first run before is null, so the registry gets null old settings. The new snapshot is
    // saved only after this call returns.
    Threads.write(() -> context.getFieldRegistry().settingsChanged(new Session(store),
      before == null ? null : new ConnectionSettings(before), new ConnectionSettings(now)));
    store.syncedSettings = now;
  }
}
