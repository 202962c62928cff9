package app.bugzilla;

import javax.swing.SwingUtilities;

final class ThreadUtil {
  private ThreadUtil() {
  }

  /** A daemon thread, so that a running check does not keep the program alive. */
  static Thread newThread(String name, Runnable task) {
    Thread thread = new Thread(task, name);
    thread.setDaemon(true);
    return thread;
  }

  static void checkThread() {
    if (!SwingUtilities.isEventDispatchThread())
      throw new IllegalStateException("not on the event thread: " + Thread.currentThread().getName());
  }
}
