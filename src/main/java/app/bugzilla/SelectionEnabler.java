package app.bugzilla;

class SelectionEnabler extends ChangeHandler {
  final SandboxPanel owner;

  SelectionEnabler(SandboxPanel owner) {
    this.owner = owner;
  }

  @Override
  public void onChange() {
    ConnectionTemplate selectedItem = (ConnectionTemplate) owner.serverModel.getSelectedItem();
    // Any selection but the placeholder enables Connect, a null selection included.
    boolean enabled = selectedItem != owner.placeholderItem;
    owner.setConnectEnabled(enabled);
  }
}
