package app.bugzilla;

import javax.swing.SwingUtilities;

/** Runs tasks in order on a thread of its own kind; UI is the event thread. */
class TaskQueue {
  static final TaskQueue UI = new TaskQueue();

  void post(Runnable task) {
    SwingUtilities.invokeLater(task);
  }

  /** The queue of a connection's store changes: they run on the store's write thread. */
  static TaskQueue of(BugContext context) {
    return STORE;
  }

  private static final TaskQueue STORE = new TaskQueue() {
    void post(Runnable task) {
      Threads.write(task);
    }
  };

  void enqueue(Runnable task) {
    post(task);
  }
}
