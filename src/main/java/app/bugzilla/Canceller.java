/*
 * On detach it sets slot 0 of the shared array, then interrupts the given thread.
 */
package app.bugzilla;

import org.almworks.util.detach.Detach;

final class Canceller extends Detach {
  private final boolean[] interrupted;
  private final Thread thread;

  Canceller(BlockingRequestRunner runner, boolean[] interrupted, Thread thread) {
    this.interrupted = interrupted;
    this.thread = thread;
  }

  protected void doDetach() {
    interrupted[0] = true;
    thread.interrupt();
  }
}
