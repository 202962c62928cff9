package app.bugzilla;

import javax.swing.JComponent;

interface SettingsPage {
  JComponent getComponent();

  /** Called before the settings are applied; throws to keep them from being applied. */
  void resetSyncOptions();

  /** Starts a connection test of the page's settings. */
  void startTest();

  void ensureUrlEntered();

  DocumentHandler getDocumentHandler();
}
