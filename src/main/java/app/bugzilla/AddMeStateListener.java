/*
 * Enables the CC panel's Add Me button only when the new value is Boolean TRUE; null or false
 * disables it.
 */
package app.bugzilla;

class AddMeStateListener extends ValueListener {
  private final CcListPanel owner;

  AddMeStateListener(CcListPanel owner) {
    this.owner = owner;
  }

  public void valueChanged(ValueChange change) {
    owner.addMeButton.setEnabled(Boolean.TRUE.equals(change.getNewValue()));
  }
}
