/*
 * A counter guarded by its own monitor. leave wakes every waiter, waitFor blocks until the count
 * falls to a value, and acquire waits for zero before counting itself in.
 */
package app.bugzilla;

/** Counts what is in progress; waitFor blocks until the count is down to a value. */
public class SyncGate {
  private int count;

  public SyncGate(int count) {
    this.count = count;
  }

  public synchronized void enter() {
    count++;
  }

  public synchronized void leave() {
    count--;
    notifyAll();
  }

  public synchronized int getCount() {
    return count;
  }

  public synchronized void waitFor(int value, long timeout) throws InterruptedException {
    long end = System.currentTimeMillis() + timeout;
    while (count > value) {
      long left = end - System.currentTimeMillis();
      // A timeout of 0 or less waits without limit. Otherwise it returns at the deadline, even if
      // the count is still above value.
      if (timeout > 0 && left <= 0)
        return;
      wait(timeout > 0 ? left : 0);
    }
  }

  public void acquire(String owner, TransferDirection direction, SyncContext scope) throws InterruptedException {
    synchronized (this) {
      while (count > 0) {
        scope.checkCancelled();
        // Waking every 500 ms lets a cancelled sync leave with SyncCancelledException.
        wait(500);
      }
      count++;
    }
    org.almworks.util.Log.debug(owner + " holds " + direction + " lock");
  }

  public void release(String owner, TransferDirection direction) {
    leave();
  }
}
