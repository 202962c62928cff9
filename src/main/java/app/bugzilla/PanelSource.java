package app.bugzilla;

final class PanelSource implements ActionRegistry.Factory {
  final BugModel2 source;

  PanelSource(BugModel2 source) {
    this.source = source;
  }

  /**
   * Each call creates a new form and panel. createObject behaves the same way.
   */
  public EditorPanel createPanel() {
    return new FormPanel(new NewBugForm(source), null);
  }

  public Object createObject() {
    return createPanel();
  }
}
