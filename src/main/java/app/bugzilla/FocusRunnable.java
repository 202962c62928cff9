/*
 * Moves keyboard focus to the URL combo when the page has one, otherwise to the plain URL field.
 */
package app.bugzilla;

class FocusRunnable implements Runnable {
  final NewConnectionPage owner;

  FocusRunnable(final NewConnectionPage owner) {
    this.owner = owner;
  }

  public void run() {
    (owner.hasUrlCombo() ? owner.urlCombo : owner.urlField).requestFocusInWindow();
  }
}
