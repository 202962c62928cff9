package app.bugzilla;

import java.awt.Component;

/** Shows the result of an AuthCheckTask on its page; a failed check focuses the task's target. */
class AuthCheckCallback implements Runnable {
  final AuthCheckTask task;
  final boolean alive;
  final String errorMessage;

  AuthCheckCallback(AuthCheckTask task, boolean alive, String errorMessage) {
    this.task = task;
    this.alive = alive;
    this.errorMessage = errorMessage;
  }

  public void run() {
    // ping is false without an error when the account sees more bugs than the edition allows
    task.owner.showStatus(alive ? task.label + ": login OK" : errorMessage != null ? "Login failed: " + errorMessage
      : task.label + ": more bugs than this edition allows", !alive);
    if (!alive && task.target instanceof Component)
      ((Component) task.target).requestFocusInWindow();
  }
}
