/*
 * Action behind the page's connect control: it enables only when connecting is allowed and the URL
 * is valid, and on confirm creates the connection.
 */
package app.bugzilla;

class ConnectionPanelUpdater extends UpdatingAction {
  final NewConnectionPage owner;

  ConnectionPanelUpdater(NewConnectionPage owner, String name) {
    super(name);
    this.owner = owner;
  }

  protected void updateControls(UpdateContext controls) {
    // Watching connectEnabled makes this update run again when that value changes.
    controls.watch(owner.connectEnabled);
    // A null or FALSE value disables the action, as does an invalid URL.
    boolean enabled = Boolean.TRUE.equals(owner.connectEnabled.getValue()) && owner.isUrlValid();
    controls.setEnabled(enabled);
    owner.connectButton.setEnabled(enabled);
    controls.putPresentation(PresentationKey.SHORT_DESCRIPTION, "Create connection");
    controls.putPresentation(PresentationKey.SHORTCUT, Shortcuts.CONFIRM);
  }

  protected void onConfirm(ActionContext context) {
    // The URL is checked again here, so a stale enabled state cannot create a connection.
    if (owner.isUrlValid()) {
      owner.createConnection();
    }
  }
}
