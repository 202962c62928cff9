/*
 * Change handler that enables connecting only while the project model's selected item is not the
 * select prompt object, compared by identity.
 */
package app.bugzilla;

class FormSelectionEnabler extends ChangeHandler {
  final PublicBugzillaForm owner;

  FormSelectionEnabler(PublicBugzillaForm owner) {
    this.owner = owner;
  }

  public void onChange() {
    owner.setConnectEnabled(owner.projectModel.getSelectedItem() != owner.selectPrompt);
  }
}
