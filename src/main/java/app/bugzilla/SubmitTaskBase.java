/*
 * Runs a subclass's performSubmit on a new thread named by id. Awaiting threads are then woken
 * through done, and the listener is told. Cancellation is only logged; any other exception reaches
 * the host as a ConnectorException. The completion handler must be set before finishSubmit runs.
 */
package app.bugzilla;

import org.almworks.util.Log;

/** Sends a local bug to the server on a thread of its own for its host, then tells its listener. */
abstract class SubmitTaskBase implements ListenerSlot, Runnable {
  protected final Mediator host;
  protected final BugDraft target;
  private final String id;
  private final String name;
  private final TaskCategory category;
  private final int timeout;
  private SubmitCompletion completion;
  /**
   * Volatile because it may be set on one thread and is read on the task thread.
   */
  private volatile StateListener listener = StateListener.NONE;
  private boolean done;

  /** timeout: how long (ms) await waits for the task. */
  SubmitTaskBase(Mediator host, Issue item, String id, String name, TaskCategory category, int timeout) {
    this.host = host;
    target = new BugDraft(item);
    this.id = id;
    this.name = name;
    this.category = category;
    this.timeout = timeout;
  }

  void setCompletionHandler(SubmitCompletion completion) {
    this.completion = completion;
  }

  public void setListener(StateListener listener) {
    this.listener = listener;
  }

  protected abstract void performSubmit();

  protected void finishSubmit() {
    completion.completed();
  }

  public void run() {
    try {
      host.checkCancelled();
      performSubmit();
    } catch (SyncCancelledException e) {
      Log.debug(name + ": cancelled");
    } catch (Exception e) {
      host.reportError(new ConnectorException(name + " failed", String.valueOf(e.getMessage()), e));
    } finally {
      // done is set before the listener runs, so an await made by the listener returns at once.
      synchronized (this) {
        done = true;
        notifyAll();
      }
      listener.finished(this);
    }
  }

  void start() {
    Thread t = new Thread(this, id);
    // Network tasks run on daemon threads, so they do not keep the JVM alive.
    t.setDaemon(category == TaskCategory.NETWORK);
    t.start();
  }

  synchronized void await() throws InterruptedException {
    // Returns when the task is done or timeout ms have passed, and does not say which. A timeout
    // of 0 returns at once. Math.max keeps the wait from being wait(0), which would block without
    // limit.
    long end = System.currentTimeMillis() + timeout;
    while (!done && System.currentTimeMillis() < end)
      wait(Math.max(1, end - System.currentTimeMillis()));
  }

  public String toString() {
    return name;
  }
}
