package app.bugzilla;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

/** Stores the products typed into the limit field as the limitProduct list. */
class ProductTextListener extends DocumentListener {
  final ConnectionSettingsPanel panel;
  final JTextField field;

  ProductTextListener(ConnectionSettingsPanel panel, JTextField field) {
    this.panel = panel;
    this.field = field;
  }

  protected void onChange(DocumentEvent e) {
    panel.settings.setValues("limitProduct", (String[]) ConnectionSettingsPanel.listSplitter.convert(field.getText()));
  }
}
