package app.bugzilla;

import javax.swing.*;
import javax.swing.text.DefaultCaret;

/** A text area whose lines wrap at words; set up as a label, it shows selectable read-only text. */
public class WrappingTextArea extends JTextArea {
  public WrappingTextArea() {
    setLineWrap(true);
    setWrapStyleWord(true);
  }

  public void setupAsLabel() {
    setEditable(false);
    setOpaque(false);
    ((DefaultCaret) getCaret()).setUpdatePolicy(DefaultCaret.NEVER_UPDATE);
    setBorder(BorderFactory.createEmptyBorder());
    setFont(UIManager.getFont("Label.font"));
  }
}
