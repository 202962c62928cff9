package app.bugzilla;

import javax.swing.JTextArea;

/** The label style for a text area that is only measured or painted on request. */
final class TextAreaStyle {
  static void applyTo(JTextArea area) {
    TextFieldStyle.apply(area);
    area.setFocusable(false);
  }
}
