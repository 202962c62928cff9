package app.bugzilla;

import java.awt.event.*;

import javax.swing.text.Document;

/** A preset URL chosen in the combo becomes the text of the URL document (and so the baseURL setting). */
class UrlSelectionListener implements ActionListener {
  final ConnectionSettingsPanel panel;
  final Document document;

  UrlSelectionListener(ConnectionSettingsPanel panel, Document document) {
    this.panel = panel;
    this.document = document;
  }

  public void actionPerformed(ActionEvent e) {
    DocumentUtil.setText(document, panel.getUrl());
  }
}
