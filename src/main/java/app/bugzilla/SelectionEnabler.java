package app.bugzilla;

/**
 * Enables connecting only while the server selection is something other than the placeholder item.
 */
class SelectionEnabler extends ChangeHandler {
  final SandboxPanel owner;

  SelectionEnabler(SandboxPanel owner) {
    this.owner = owner;
  }

  @Override
  public void onChange() {
    owner.setConnectEnabled(owner.serverModel.getSelectedItem() != owner.placeholderItem);
  }
}
