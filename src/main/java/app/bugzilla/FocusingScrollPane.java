/*
 * Scroll pane that asks the form's summary field for focus, if that field exists, once the pane is
 * added to a displayed hierarchy.
 */
package app.bugzilla;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JTextField;

class FocusingScrollPane extends JScrollPane {
  final NewBugForm dialog;

  FocusingScrollPane(NewBugForm dialog, Component view) {
    super(view);
    this.dialog = dialog;
  }

  @Override
  public void addNotify() {
    super.addNotify();
    JTextField field = dialog.summaryField;
    if (field != null)
      field.requestFocusInWindow();
  }
}
