/*
 * A one-way flag set by cancel; check turns it into an InterruptedException for polling code.
 */
package app.bugzilla;

final class Cancellation {
  private volatile boolean cancelled;

  void cancel() {
    cancelled = true;
  }

  boolean isCancelled() {
    return cancelled;
  }

  void check() throws InterruptedException {
    if (cancelled)
      throw new InterruptedException("Search stopped");
  }
}
