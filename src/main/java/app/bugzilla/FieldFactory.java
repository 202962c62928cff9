package app.bugzilla;

import javax.swing.JTextArea;

/** Makes the value components of viewer rows. */
public interface FieldFactory {
  JTextArea createField();
}
