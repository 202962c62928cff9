package app.bugzilla;

import javax.swing.SwingUtilities;

/** Runs work later on one thread. */
final class ThreadGates {
  static final ThreadGates AWT = new ThreadGates();

  void execute(Runnable runnable) {
    SwingUtilities.invokeLater(runnable);
  }
}
