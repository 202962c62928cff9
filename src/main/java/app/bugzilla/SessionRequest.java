/*
 * Opens a session from its store and reports to the callback once. run records either the opened
 * client or the exception, and cancel records a CancelledException.
 */
package app.bugzilla;

/** Asks the store for the session on the runner's scheduler from the moment it is made. */
final class SessionRequest extends Request implements Runnable {
  private final SessionStore store;
  private final ResultCallback callback;
  private Object result;
  private Exception error;
  private boolean done;

  SessionRequest(Session session, Options options, boolean createSession, SessionStore store, ResultCallback callback) {
    this.store = store;
    this.callback = callback;
    callback.start(this);
  }

  public void run() {
    try {
      finish(store.open(), null);
    } catch (Exception e) {
      finish(null, e);
    }
  }

  void cancel() {
    finish(null, new CancelledException());
  }

  private void finish(Object session, Exception failure) {
    // Only the first finish counts, so a cancel after run, or a run after cancel, is ignored and
    // done fires once; done is called outside the lock.
    synchronized (this) {
      if (done)
        return;
      done = true;
      result = session;
      error = failure;
    }
    callback.done();
  }

  synchronized Object getResult() {
    return result;
  }

  synchronized Exception getError() {
    return error;
  }
}
