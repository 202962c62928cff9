/*
 * Runnable that resets the public form's selection when run.
 */
package app.bugzilla;

class FormConnectSuccess implements Runnable {
  final PublicBugzillaForm owner;

  FormConnectSuccess(PublicBugzillaForm owner) {
    this.owner = owner;
  }

  public void run() {
    owner.resetSelection();
  }
}
