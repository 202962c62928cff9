package app.bugzilla;

/**
 * Wakes one thread waiting on the shared lock each time refresh is called.
 */
final class NotifyWaiter implements Refreshable2 {
  final Object lock;

  NotifyWaiter(Object lock) {
    this.lock = lock;
  }

  public void refresh() {
    synchronized (lock) {
      lock.notify();
    }
  }
}
