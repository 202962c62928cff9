/*
 * Runnable that refreshes the connection page's advanced-option state when run.
 */
package app.bugzilla;

class CloseRunnable implements Runnable {
  final NewConnectionPage owner;

  CloseRunnable(final NewConnectionPage owner) {
    this.owner = owner;
  }

  public void run() {
    owner.refreshAdvancedState();
  }
}
