package app.bugzilla;

class OwnerFieldListener extends TextFieldListener {
  final BugzillaConnectionPage owner;

  public OwnerFieldListener(BugzillaConnectionPage owner, TextInput field) {
    super(field);
    this.owner = owner;
  }

  /**
   * Every text change is forwarded to the page.
   */
  protected void onValueChanged(String value) {
    owner.onOwnerTextChanged(value);
  }
}
