/*
 * Throws IllegalStateException when called on the event thread, which keeps blocking server
 * requests off it.
 */
package app.bugzilla;

import javax.swing.SwingUtilities;

final class ThreadGuard {
  private ThreadGuard() {
  }

  static void checkThread() {
    if (SwingUtilities.isEventDispatchThread())
      throw new IllegalStateException("Blocking server request on the event thread");
  }
}
