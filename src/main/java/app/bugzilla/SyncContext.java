/*
 * Holds one connection sync's state: settings, cancellation flag, connection status, result and
 * item lists, and collected problems. Several getters return this object, so it can answer as each
 * context interface its parts ask for. Store data is reached through the connection's database
 * session, looked up on each call. Tasks call checkCancelled to stop after requestCancel and
 * report problems from any thread. The form-only methods throw.
 */
package app.bugzilla;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

import org.almworks.util.Log;
import org.almworks.util.detach.*;

/** One sync of a connection; also the environment and store-update context of its parts. */
public class SyncContext implements RunContext, BugFormContext, ItemCollections, Environment {
  private final Connection connection;
  private final ItemResolver resolver;
  private final ValueModel status;
  private final Settings settings;
  private final BugSystem system;
  /**
   * Starts ACTIVE; requestCancel sets it to CANCELLED.
   */
  private final ValueModel syncState = ValueModel.create(SyncState.ACTIVE, false);
  private final ValueModel updateFlag = ValueModel.create(Boolean.FALSE, false);
  /**
   * Copy-on-write lists let task threads add while other threads iterate.
   */
  private final List<SyncResult> results = new CopyOnWriteArrayList<>();
  private final List<SyncItem> created = new CopyOnWriteArrayList<>();
  private final Collection<SyncItem> pending = new CopyOnWriteArrayList<>();
  private final ErrorCollector problems = new ErrorCollector();
  /**
   * Returned by get for ContextKeys.BLOCKING_TASK; volatile so a value set on one thread is seen
   * by others.
   */
  volatile BackgroundTask blocking;

  public SyncContext(BugzillaConnection form, ConnectionHandle ctx, ItemResolver resolver, ValueModel status,
    SyncType direction)
  {
    connection = (Connection) form;
    this.resolver = resolver;
    this.status = status;
    settings = new Settings(direction.modes);
    // Needs connection to be set first, because getSession goes through it. The flag is true while
    // the session has not yet done its stale check.
    system = new BugSystem(connection, new Loader(ctx.getConnection()), !getSession().staleChecked);
  }

  public Connection getConnection() {
    return connection;
  }

  public ItemResolver getResolver() {
    return resolver;
  }

  public BugSystem getSystem() {
    return system;
  }

  public SyncContext getEnvironment() {
    return this;
  }

  public SyncContext getScope() {
    return this;
  }

  public SyncContext getTaskQueue() {
    return this;
  }

  /**
   * Only a sync with DOWNLOAD mode is enabled.
   */
  public boolean isEnabled() {
    return settings.hasMode(SyncMode.DOWNLOAD);
  }

  public void register(SyncContext scope) {
    // Installs the given scope, which need not be this one, as the connection's synchronizer.
    connection.setSynchronizer(scope);
    status.setValue(ConnectionState.RUNNING);
  }

  public SyncGate getLocks() {
    // The gate belongs to the session, so syncs over one database share it.
    return getSession().syncLock;
  }

  public ValueModel getSyncState() {
    return syncState;
  }

  public ValueModel getUpdateFlag() {
    return updateFlag;
  }

  public ConnectionState getConnectionState() {
    return (ConnectionState) status.getValue();
  }

  public void requestCancel() {
    syncState.setValue(SyncState.CANCELLED);
    status.replace(ConnectionState.RUNNING, ConnectionState.CANCELLING);
  }

  public void checkCancelled() {
    // Any state that is not active stops the calling task.
    if (!((SyncState) syncState.getValue()).isActive())
      throw new SyncCancelledException();
  }

  public SyncContext getTester() {
    return this;
  }

  public SyncContext getModel() {
    return this;
  }

  public SyncContext getStateModel() {
    return this;
  }

  public Detach addListener(TestResultAdapter listener) {
    DetachComposite life = new DetachComposite();
    getSession().testResults.addListener(life.lifespan(), listener);
    return life;
  }

  public Object get(Object key) {
    // Any key other than the blocking-task key gives null.
    return ContextKeys.BLOCKING_TASK.equals(key) ? blocking : null;
  }

  public List<SyncResult> getResults() {
    return results;
  }

  public SyncContext getItems() {
    return this;
  }

  public Collection<SyncItem> getPending() {
    return pending;
  }

  public List<SyncItem> getCreated() {
    return created;
  }

  public void reportProblem(Object problem, Object source) {
    Log.warn(problem);
    synchronized (problems) {
      // A problem that is not an ErrorEntry is wrapped as an entry giving its toString. The lock
      // guards the collector shared by the task threads.
      problems.addEntry(problem instanceof ErrorEntry ? (ErrorEntry) problem : problem::toString);
    }
  }

  public void markProblem(Object key, boolean problem) {
    synchronized (problems) {
      // Only clearing has an effect: it drops the BugLoadProblem entries for this key. Marking
      // true changes nothing.
      if (!problem)
        problems.getEntries().removeIf(e -> e instanceof BugLoadProblem && key.equals(((BugLoadProblem) e).bugKey));
    }
  }

  public List<ErrorEntry> getProblems() {
    synchronized (problems) {
      // A copy taken under the lock, so callers can iterate while tasks keep reporting.
      return new java.util.ArrayList<ErrorEntry>(problems.getEntries());
    }
  }

  public Settings getSettings() {
    return settings;
  }

  public DatabaseSession getSession() {
    return connection.getDatabase().getSession();
  }

  public FieldMetadata getMetadata() {
    return getFieldRegistry().getProject();
  }

  public BugContext getFieldRegistry() {
    return getSession().getContext();
  }

  public FieldMetadata getProjectDefinitions() {
    return getMetadata();
  }

  public FormChanges getChanges() {
    return getSession();
  }

  public CurrentUser getAccount() {
    // A new CurrentUser is made on each call.
    return new CurrentUser(connection);
  }

  public CurrentUser getCurrentUser() {
    return getAccount();
  }

  public Loader getLoader() {
    return (Loader) system.getQueries();
  }

  public History getHistory() {
    return getFieldRegistry().getSnapshot();
  }

  public boolean isNewBug() {
    return false;
  }

  public TaskData getTaskData() {
    return new TaskData();
  }

  public void applyChanges(FieldMap fields, Transaction tx) {
    tx.commit();
  }

  private static UnsupportedOperationException noForm() {
    return new UnsupportedOperationException("a sync has no form");
  }

  /**
   * A sync has no bug form, so these form-only members throw.
   */
  public BugRenderer createRenderer(TaskKind role) { throw noForm(); }
  public BugBox getBugBox() { throw noForm(); }
  public FieldCollection getFieldsCollection() { throw noForm(); }
  public FieldCollection getRequiredFields() { throw noForm(); }
  public ChangeSet getChangeSet() { throw noForm(); }
  public BugPresenter getBugPresenter() { throw noForm(); }
  public IssueLinks getIssueLinks() { throw noForm(); }
  public void setFlag(boolean isFlag, String newValue) { throw noForm(); }
  public FormState getFormState() { throw noForm(); }
  public Selection getSelection() { throw noForm(); }
}
