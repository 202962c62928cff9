/*
 * Callers must call start before add. add enters the gate once for each task. The gate is left
 * exactly once whether the task runs, throws, is rejected or is dropped by flush. Failures are
 * logged and reported to the task's context, with cancellation reported as CancelledException.
 */
package app.bugzilla;

import java.util.List;
import java.util.concurrent.*;

import org.almworks.util.*;

/** Runs a sync's tasks in order on a thread of its own; the gate counts tasks queued or running. */
public class TaskStore {
  private final SyncGate gate;
  private final String name;
  private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
  private ThreadPoolExecutor executor;

  public TaskStore(SyncGate gate, String name) {
    this.gate = gate;
    this.name = name;
  }

  public synchronized void start() {
    // One core thread and one maximum thread over the unbounded shared queue, so tasks run one at
    // a time in the order they were added.
    executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, queue, r -> new Thread(r, name));
  }

  public synchronized void add(BackgroundTask task) {
    gate.enter();
    try {
      executor.execute(() -> {
        try {
          task.run();
        } catch (Throwable e) {
          Log.warn(task + " failed", e);
          task.context.reportError(e instanceof SyncCancelledException ? new CancelledException(e)
            : new ConnectorException(task + " failed", String.valueOf(e), e));
        } finally {
          gate.leave();
        }
      });
    } catch (RejectedExecutionException e) {
      // A rejected task, for example one added after flush has shut the executor down, never runs,
      // so its gate entry is undone here.
      gate.leave();
    }
  }

  public synchronized void flush() {
    List<Runnable> dropped = Collections15.arrayList();
    // Drains only tasks that have not started and leaves the gate once for each of them; a task
    // that is already running leaves the gate when it finishes.
    queue.drainTo(dropped);
    for (int i = 0; i < dropped.size(); i++)
      gate.leave();
    if (executor != null)
      executor.shutdown();
  }
}
