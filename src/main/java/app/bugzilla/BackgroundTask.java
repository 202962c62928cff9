/*
 * Base for connection tasks: the final run method logs, asks canRun with the connection state,
 * then runs execute, which by default calls runTask. Failures are sorted: interrupts become a
 * reported CancelledException, ConnectorException is reported to the context, and anything else is
 * rethrown. onFinish always runs last. Subclasses supply runTask and createResult, and may
 * override canRun, isApplicable, onCancel and onFinish.
 */
package app.bugzilla;

import org.almworks.util.ExceptionUtil;
import org.almworks.util.Log;
import org.almworks.util.RuntimeInterruptedException;
import org.almworks.util.Util;

abstract class BackgroundTask implements Runnable {
  protected final TaskContext context;
  protected final String name;
  private final TaskScope scope;
  private final String description;
  private final int priority;

  public BackgroundTask(TaskContext context, String name, String description, TaskScope scope,
    int priority)
  {
    this.priority = priority;
    // These checks run only when assertions are enabled; otherwise a null argument is stored
    // unchecked.
    assert context != null;
    assert name != null;
    assert scope != null;

    this.name = name;
    this.context = context;
    this.scope = scope;
    this.description = Util.NN(description);
  }

  public final void run() {
    try {
      logState("started");
      if (canRun(context.getConnection().getState())) {
        execute();
      } else {
        // When canRun refuses, execute is skipped but onFinish still runs in the finally block.
        logState("n/a");
      }
    } catch (Throwable ee) {
      // The unwrapped cause decides the branch, but the rethrow below passes the original
      // throwable.
      Throwable e = ExceptionUtil.unwrapInvocationException(ee);
      if (e instanceof InterruptedException || e instanceof RuntimeInterruptedException) {
        this.context.reportError(new CancelledException(e));
        // Clears the thread's interrupt flag after the cancellation has been reported.
        Thread.interrupted();
      } else if (e instanceof ConnectorException) {
        context.reportError((ConnectorException) e);
      } else {
        ExceptionUtil.rethrow(ee);
      }
    } finally {
      logState("finished");
      try {
        // Any Exception from onFinish is discarded, so it cannot replace the outcome above.
        onFinish();
      } catch (Exception e) {
      }
    }
  }

  private void logState(String state) {
    String threadName = Thread.currentThread().getName();
    Log.debug("[" + threadName + "] task " + name + " " + state);
  }

  protected void onFinish() {
  }

  protected void execute() {
    runTask();
  }

  @Override
  public String toString() {
    return name;
  }

  public TaskScope getScope() {
    return scope;
  }

  protected abstract void runTask();

  protected void onCancel() {
    // Cancelling goes through the connection's synchronizer, not through this task's thread.
    context.getConnection().getSynchronizer().requestCancel();
  }

  public abstract TaskResult createResult();

  public String getName() {
    return name;
  }

  public int getPriority() {
    return priority;
  }

  public String getDescription() {
    return description;
  }

  public boolean canRun(ConnectionState state) {
    return true;
  }

  /** Whether the task has work in a sync with these settings; one that has not is not queued. */
  public boolean isApplicable(Settings settings) {
    return true;
  }
}
