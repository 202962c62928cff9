/*
 * Throws IllegalStateException when called off the Swing event thread, to guard code that is only
 * for the event thread.
 */
package app.bugzilla;

import javax.swing.SwingUtilities;

final class ThreadAssert {
  private ThreadAssert() {
  }

  static void check() {
    if (!SwingUtilities.isEventDispatchThread())
      throw new IllegalStateException("Not on the event thread");
  }
}
