package app.bugzilla;

import javax.swing.SwingUtilities;

/**
 * A progress monitor that shows its activity on a status line (posted from any thread, shown on the
 * event thread) followed by the suffix current at that time, such as " (2 of 3)"; cancel() stops the
 * work at its next check.
 */
class MessagePoster implements ProgressMonitor {
  interface Target {
    void post(String text);
  }

  static final class State {
    volatile String suffix = "";
    volatile boolean cancelled;
  }

  final Target target;
  final State state = new State();

  MessagePoster(Target target) {
    this.target = target;
  }

  public void setActivity(String activity) {
    SwingUtilities.invokeLater(new DeferredMessageSender(this, activity));
  }

  public void checkCancelled() throws CancelledException {
    if (state.cancelled)
      throw new CancelledException();
  }

  void cancel() {
    state.cancelled = true;
  }

  void setSuffix(String suffix) {
    state.suffix = suffix;
  }
}
