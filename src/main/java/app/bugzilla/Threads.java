/*
 * Static helpers for the event thread and the single write thread. write runs a task on the write
 * thread and waits for it, or runs it inline when already there. submit queues a task without
 * waiting.
 */
package app.bugzilla;

import java.util.concurrent.*;

import javax.swing.SwingUtilities;

import org.almworks.util.*;

/** The event thread and the store's write thread, where changes of the item store run in turn. */
public final class Threads {
  /**
   * Set by the factory when the executor creates its thread; it is null until then, so
   * isWriteThread is false before the first task.
   */
  private static volatile Thread writer;
  /**
   * A single daemon thread, so store changes run one at a time in submission order and do not keep
   * the program alive.
   */
  private static final ExecutorService WRITE = Executors.newSingleThreadExecutor(r -> {
    Thread t = new Thread(r, "store-write");
    t.setDaemon(true);
    writer = t;
    return t;
  });

  private Threads() {
  }

  public static void assertEventThread() {
    // Checked only when assertions are enabled.
    assert SwingUtilities.isEventDispatchThread() : Thread.currentThread();
  }

  public static void assertWriteThread() {
    assert isWriteThread() : Thread.currentThread();
  }

  static boolean isWriteThread() {
    return Thread.currentThread() == writer;
  }

  public static void write(Runnable task) {
    // Runs the task inline on the write thread, because waiting on a queued task there would block
    // the only thread that could run it.
    if (isWriteThread()) {
      task.run();
      return;
    }
    try {
      // Blocks the caller until the task is done, and rethrows the task's failure cause in the
      // caller.
      WRITE.submit(task).get();
    } catch (InterruptedException e) {
      throw new RuntimeInterruptedException(e);
    } catch (ExecutionException e) {
      ExceptionUtil.rethrow(e.getCause());
    }
  }

  public static Future<?> submit(Runnable task) {
    return WRITE.submit(task);
  }
}
