package app.bugzilla;

/** Runs apply unless a task with the same guard runs, so two bound values do not echo. */
abstract class GuardedTask implements Runnable {
  private final boolean[] guard;

  GuardedTask(boolean[] guard) {
    this.guard = guard;
  }

  public void run() {
    if (guard[0])
      return;
    guard[0] = true;
    try {
      apply();
    } finally {
      guard[0] = false;
    }
  }

  protected abstract void apply();
}
