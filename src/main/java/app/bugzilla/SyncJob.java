/*
 * Lets a sync job act as a Mediator by routing its methods to the job's SyncContext. Errors go to
 * setFailure.
 */
package app.bugzilla;

/** A running sync: the mediator of its tasks. */
public interface SyncJob extends Mediator {
  SyncContext getContext();

  void setFailure(ConnectorException e);

  void enqueue(BackgroundTask task);

  default Connection getConnection() {
    return getContext().getConnection();
  }

  default void reportError(ConnectorException error) {
    setFailure(error);
  }

  default BugSystem getSystem() {
    return getContext().getSystem();
  }

  default void reportProblem(Object problem, Object source) {
    getContext().reportProblem(problem, source);
  }

  default void markProblem(Object key, boolean problem) {
    getContext().markProblem(key, problem);
  }

  default void checkCancelled() {
    getContext().checkCancelled();
  }

  default RunContext getRunContext() {
    return getContext();
  }
}
