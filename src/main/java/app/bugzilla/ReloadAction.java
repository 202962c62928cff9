/*
 * Named action that reloads the owner's panel with the settings currently held in its form.
 */
package app.bugzilla;

class ReloadAction extends NamedAction {
  final SettingsController owner;

  ReloadAction(SettingsController owner, String name) {
    super(name);
    this.owner = owner;
  }

  public void execute(ActionContext context) {
    owner.panel.reload(owner.panel.settingsForm.getSettings());
  }
}
