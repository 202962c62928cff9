/*
 * Factory that builds a new form panel around a new bug form for the given model each time.
 */
package app.bugzilla;

final class PanelSource implements ActionRegistry.Factory {
  final ConnectionBugModel source;

  PanelSource(ConnectionBugModel source) {
    this.source = source;
  }

  public EditorPanel createPanel() {
    return new FormPanel(new NewBugForm(source), null);
  }

  public Object createObject() {
    return createPanel();
  }
}
