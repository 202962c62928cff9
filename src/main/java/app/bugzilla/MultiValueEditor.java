/*
 * Text field editor for one issue field: it starts with the issue's string value, or empty when
 * there is none, and writes the trimmed text back on every document change.
 */
package app.bugzilla;

import javax.swing.*;
import javax.swing.event.DocumentEvent;

class MultiValueEditor implements FieldEditor {
  private final JTextField field = new JTextField();

  MultiValueEditor(final Issue issue, final String spec, String tooltip, Boolean enabled, WizardContext context, EditModifiers modifiers, int columns) {
    field.setText(issue.getValues().getString(spec, ""));
    field.setToolTipText(tooltip);
    // A null flag leaves the field enabled; only Boolean.FALSE disables it.
    field.setEnabled(enabled == null || enabled);
    field.setColumns(columns);
    field.getDocument().addDocumentListener(new DocumentListener() {
      protected void onChange(DocumentEvent e) {
        // Each edit stores the trimmed text at once, so leading and trailing spaces never reach
        // the issue.
        issue.setValue(spec, field.getText().trim());
      }
    });
  }

  public JComponent getComponent() {
    return field;
  }
}
