package app.bugzilla;

import javax.swing.event.DocumentEvent;
import javax.swing.text.JTextComponent;

/** Hears each change of a text field's text (add it to the field's document). */
public abstract class TextFieldListener extends DocumentListener {
  final JTextComponent field;

  protected TextFieldListener(JTextComponent field) {
    this.field = field;
  }

  protected void onChange(DocumentEvent e) {
    onValueChanged(field.getText());
  }

  protected abstract void onValueChanged(String value);
}
