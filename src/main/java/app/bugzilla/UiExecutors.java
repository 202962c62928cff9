/*
 * An Executor that runs each task later on the Swing event thread; because the constructor is
 * private, SWING is the only instance.
 */
package app.bugzilla;

import java.util.concurrent.Executor;

import javax.swing.SwingUtilities;

public final class UiExecutors implements Executor {
  public static final UiExecutors SWING = new UiExecutors();

  private UiExecutors() {
  }

  public void execute(Runnable task) {
    SwingUtilities.invokeLater(task);
  }
}
