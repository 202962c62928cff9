/*
 * Runs one synchronization pass for a connection as a list of background tasks, chosen by the
 * settings when the object is built. execute registers the scope, listens to the tester state and
 * takes an upload or download lock. It then starts both task stores and enqueues each task in
 * order, checking for a recorded failure or cancellation after each, and finally notifies every
 * result. Tasks go to the internal or workspace store by scope, and both stores share one gate.
 * The finally block releases the lock, stops listening, flushes the stores and finishes the
 * results, each step guarded separately.
 */
package app.bugzilla;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.almworks.util.Collections15;
import org.almworks.util.Log;
import org.almworks.util.detach.Detach;

public class SynchronizationTask implements SyncJob {
  /**
   * The initial value comes from a preference: unless bz.no.parallel.update is true, one parallel
   * update task replaces the light-info and details tasks.
   */
  public static boolean parallelUpdate = !PreferenceLimits.getBoolean("bz.no.parallel.update", false);

  private final Collection pendingItems;
  private final UpdateSink updateSink;

  private final TaskStore internalStore;
  private final TaskStore workspaceStore;
  final SyncContext syncContext;
  /**
   * Shared by both task stores and waited on in throwFailure.
   */
  private final SyncGate gate = new SyncGate(0);
  private final List tasks = Collections15.arrayList();
  /**
   * Only the first failure is kept; later ones are dropped but still flush the stores.
   */
  private ConnectorException failure = null;

  private final Progress progress;
  private final ProgressAggregator progressAggregator = new ProgressAggregator();
  private final Progress waitProgress = new Progress("SY-L", "Waiting for other synchronization tasks to finish...");
  private final String syncKey;
  private boolean running;

  public SynchronizationTask(BugzillaConnection connection, ConnectionHandle ctx, ItemResolver resolver, Collection pendingItems, UpdateSink updateSink, ValueModel status, SyncType direction,
    Progress progress)
  {
    // A null progress is replaced by a fresh one, so the aggregator always gets a caller progress.
    if(progress == null) progress = new Progress();
    this.progress = progress;
    this.pendingItems = pendingItems;
    this.updateSink = updateSink;
    syncContext = new SyncContext(connection, ctx, resolver, status, direction);
    // Built from the connection name, the direction and the identity hash in hex, for example
    // name:DIRECTION[1a2b]. It names the stores and is the lock owner through toString.
    syncKey = ((ConnectionSettings)connection.getSettingsModel().getValue()).getName() + ":" + direction + "[" + Integer.toHexString(hashCode()) + "]";
    internalStore = new TaskStore(gate, syncKey + ".int");
    workspaceStore = new TaskStore(gate, syncKey + ".wks");

    // The lock-wait progress is added first with weight 100, then each applicable task's result,
    // then the caller's progress.
    progressAggregator.add(waitProgress, 100);
    registerTasks();
    progressAggregator.add(progress);
  }

  private void registerTasks() {
    if (syncContext.getEnvironment().getTaskQueue().isEnabled())
      addTask(new StartupTask(this));

    addTask(new UploadChangesTask(this));
    addTask(new ResolverStartupTask(this));

    // The enum, project data and metadata tasks are registered only when project data is enabled.
    if(syncContext.getSettings().isProjectDataEnabled()) {
      addTask(new LoadEnumsTask(this));
      addTask(new ProjectDataTask(this));
      addTask(new ProjectMetadataTask(this));
    }

    addTask(new TimeTrackingTask(this));

    if (parallelUpdate)
      addTask(new ParallelUpdateTask(this));
    else {
      addTask(new LoadLightInfoTask(this));
      addTask(new DetailsUpdateTask(this));
    }

    addTask(new AttachmentsTask(this));
  }

  private void addTask(BackgroundTask task) {
    // A task that does not apply to the settings is dropped and adds no share to the progress.
    if(task.isApplicable(syncContext.getSettings())) {
      tasks.add(task);
      progressAggregator.add(task.createResult(), task.getPriority());
    }
  }

  public SyncContext getContext() {
    return syncContext;
  }

  public void enqueue(BackgroundTask task) {
    // Cancellation is checked first, so a cancelled scope stops further queueing.
    syncContext.getScope().checkCancelled();
    TaskStore store = task.getScope() == TaskScope.INTERNAL ? internalStore : workspaceStore;
    store.add(task);
  }

  public synchronized void setFailure(ConnectorException e) {
    if(this.failure == null)
      this.failure = e;
    flushStores();
  }

  public void addItem(SyncItem item, SyncResult result) {
    // A result means the item replaces an earlier upload. The created item with the result's key
    // is removed even if locked, and the result is reset.
    if (result != null) {
      assert item instanceof UploadItem;

      final BugKey key = result.getKey();
      if(key != null)
        removeItem(key, true);

      result.reset();
    }
    if (item instanceof UploadItem) {
      UploadItem upload = (UploadItem)item;
      final ItemCollections items = syncContext.getEnvironment().getItems();
      final Collection pending = items.getPending();
      // drop the first created issue item with the same key
      if (upload.getKey() != null) {
        for (Iterator it = items.getCreated().iterator(); it.hasNext();) {
          final SyncItem o = (SyncItem)it.next();
          if (o instanceof IssueItem && Keys.equal(((IssueItem)o).getKey(), upload.getKey())) {
            // The match is removed only from the pending collection; the created collection is
            // left as it is.
            pending.remove(o);
            break;
          }
        }
      }

      pending.add(upload);
    } else
      pendingItems.add(item);
  }

  public boolean removeItem(BugKey key, boolean force) {
    final ItemCollections items = syncContext.getEnvironment().getItems();
    final Collection created = items.getCreated();
    final Collection pending = items.getPending();
    for (final Iterator it = created.iterator(); it.hasNext();) {
      // Every created item is cast to UploadItem, so a created item of any other type makes this
      // cast fail.
      UploadItem ci = (UploadItem)it.next();
      // A locked item is removed only with force. Only the first key match is tried, and the
      // result says whether pending held it.
      if(Keys.equal(ci.getKey(), key) && (force || !ci.isLocked())) {
        return pending.remove(ci);
      }
    }
    return false;
  }

  public boolean tryAcquire(long msToWait) {
    return updateSink.await(msToWait);
  }

  public synchronized boolean isRunning() {
    return running;
  }

  public synchronized void setRunning(boolean running) {
    this.running = running;
  }

  public void execute() throws ConnectorException {
    syncContext.getEnvironment().getTaskQueue().register(syncContext.getScope());
    Log.debug(this + " starts");
    Detach stopListening = Detach.NOTHING;
    TransferDirection lockMode = null;
    try {
      stopListening = subscribe();
      // The lock is taken after subscribing; lockMode stays null if acquiring is interrupted, and
      // the release in finally then does nothing.
      lockMode = acquireLock();
      internalStore.start();
      workspaceStore.start();
      // Tasks are enqueued from a copy in registration order. After each one, throwFailure
      // rethrows any recorded failure and checkInterrupted stops on cancellation.
      BackgroundTask[] copy = (BackgroundTask[])tasks.toArray(new BackgroundTask[tasks.size()]);
      for (int i = 0; i < copy.length; i++) {
        enqueue(copy[i]);
        throwFailure();
        checkInterrupted();
      }
      completeTasks();
    } catch (InterruptedException e) {
      // An interruption while waiting on the lock or the gate is reported as a cancelled sync.
      throw new SyncCancelledException();
    } finally {
      // Each cleanup step has its own try, so a failure in one only logs and the later steps still
      // run.
      try {
        releaseLock(lockMode);
      } catch (Exception e) {
        Log.debug(e);
      }
      try {
        stopListening.detach();
      } catch (Exception e) {
        Log.debug(e);
      }
      try {
        flushStores();
      } catch (Exception e) {
        Log.debug(e);
      }
      try {
        finalizeTasks();
      } catch (Exception e) {
        Log.debug(e);
      }
      Log.debug(this + " finished");
    }
  }

  private void releaseLock(TransferDirection lockMode) {
    if(lockMode == null)
      return;
    syncContext.getEnvironment().getLocks().release(toString(), lockMode);
  }

  private TransferDirection acquireLock() throws InterruptedException {
    TransferDirection direction;
    waitProgress.setProgress(0.1F);
    // Settings with upload mode take the upload lock; all others take the download lock.
    direction = syncContext.getSettings().hasMode(SyncMode.UPLOAD) ? TransferDirection.UPLOAD : TransferDirection.DOWNLOAD;
    Log.debug(this + " taking " + direction + " lock");
    syncContext.getEnvironment().getLocks().acquire(toString(), direction, syncContext.getScope());
    // The wait progress moves from 0.1 to done once the lock is held.
    waitProgress.setDone();
    return direction;
  }

  private Detach subscribe() {
    return syncContext.getEnvironment().getTester().getModel().getStateModel().addListener(new TestStateListener(this));
  }

  private void completeTasks() {
    notifyEach();
  }

  private void finalizeTasks() {
    List list = syncContext.getResults();
    for (int i = 0; i < list.size(); i++) {
      final SyncResult result = (SyncResult) list.get(i);
      try {
        result.finish();
      } catch (Exception e) {
        Log.debug(e);
      }
    }
  }

  private void notifyEach() {
    List list = syncContext.getResults();

    for (int i = 0; i < list.size(); i++) {
      final SyncResult result = (SyncResult) list.get(i);
      SyncNotifier.notifyResult(this, result);
    }
  }

  private void checkInterrupted() {
    syncContext.getScope().checkCancelled();
    // Stops with SyncCancelledException when the scope is cancelled or the environment's sync
    // state is no longer active.
    SyncState status = (SyncState)syncContext.getEnvironment().getSyncState().getValue();
    if(!status.isActive())
      throw new SyncCancelledException();
  }

  @Override
  public String toString() {
    // acquireLock and releaseLock both pass toString as the lock owner, so the key must stay the
    // same for the whole run.
    return syncKey;
  }

  private void flushStores() {
    // Each store is flushed in its own try, so a failing internal store still lets the workspace
    // store flush.
    try {
      internalStore.flush();
    } catch (Exception e) {
      Log.warn(e);
    }
    try {
      workspaceStore.flush();
    } catch (Exception e) {
      Log.warn(e);
    }
  }

  private void throwFailure() throws InterruptedException, ConnectorException {
    gate.waitFor(0, 0L);
    // Rethrows the first failure recorded by setFailure, possibly from another thread.
    if(failure != null)
      throw failure;
  }
}
