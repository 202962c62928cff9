package app.bugzilla;

import javax.swing.JTextField;

/** The bug id of the viewer header, selectable like text, styled like a label. */
class IdTextField extends JTextField {
  IdTextField() {
    setColumns(0);
  }
}
