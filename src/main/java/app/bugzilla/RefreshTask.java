package app.bugzilla;

/**
 * Runnable that puts the target SandboxPanel back to its initial selection state.
 */
class RefreshTask implements Runnable {
  final SandboxPanel target;

  RefreshTask(SandboxPanel target) {
    this.target = target;
  }

  public void run() {
    target.resetSelection();
  }
}
