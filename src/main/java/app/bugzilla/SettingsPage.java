package app.bugzilla;

import javax.swing.JComponent;

interface SettingsPage {
  JComponent getComponent();

  /** Called before the settings are applied; throws to keep them from being applied. */
  void resetSyncOptions();

  /** Called when the page closes: stops its connection test. */
  void startTest();

  void ensureUrlEntered();

  DocumentHandler getDocumentHandler();
}
