/*
 * Adapts a Refreshable to Runnable, calling refresh on each run.
 */
package app.bugzilla;

class TargetRunner implements Runnable {
  final Refreshable target;

  TargetRunner(Refreshable target) {
    this.target = target;
  }

  public void run() {
    target.refresh();
  }
}
