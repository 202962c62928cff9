/*
 * Blocks callers in await until release is called. The flag stays set afterwards, so later awaits,
 * or a waiter built as released, return at once.
 */
package app.bugzilla;

final class ResultWaiter {
  private boolean released;

  ResultWaiter(boolean released) {
    this.released = released;
  }

  synchronized void release() {
    released = true;
    notifyAll();
  }

  synchronized void await(boolean interruptible) throws InterruptedException {
    boolean interrupted = false;
    while (!released)
      try {
        wait();
      } catch (InterruptedException e) {
        // When not interruptible, an interrupt is noted and the wait goes on, and the thread's
        // interrupt flag is restored once the waiter is released.
        if (interruptible)
          throw e;
        interrupted = true;
      }
    if (interrupted)
      Thread.currentThread().interrupt();
  }
}
