package app.bugzilla;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.*;
import javax.swing.text.JTextComponent;

import lombok.SneakyThrows;

/** A text field of comma-separated words with a button that picks words from a list. */
class KeywordsField extends JPanel {
  private JTextComponent field = new JTextField();
  private final JButton button = new JButton("...");

  KeywordsField() {
    super(new BorderLayout(4, 0));
    add(field, BorderLayout.CENTER);
    add(button, BorderLayout.EAST);
  }

  JTextComponent getField() {
    return field;
  }

  /** Replaces the text component by a new one of that class, keeping its text. */
  @SneakyThrows
  void setFieldClass(String className) {
    JTextComponent f = (JTextComponent) Class.forName(className).getDeclaredConstructor().newInstance();
    f.setText(field.getText());
    remove(field);
    add(field = f, BorderLayout.CENTER);
  }

  void setButtonText(String text) {
    button.setText(text);
  }

  /** Strict: words come only from the list, the text cannot be typed. */
  void setStrict(boolean strict) {
    field.setEditable(!strict);
  }

  /** The button's action: pick words from a list. */
  void setSelectionHandler(ActionListener handler) {
    button.addActionListener(handler);
  }

  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    field.setEnabled(enabled);
    button.setEnabled(enabled);
  }

  private ValueSource source;
  private boolean picks;

  Object getComponent() {
    return field;
  }

  /** The button picks words from the source's values (none once it is null). */
  void setSource(ValueSource source) {
    if (!picks)
      button.addActionListener(e -> pick());
    picks = true;
    this.source = source;
  }

  private void pick() {
    javax.swing.JList<Object> list = new javax.swing.JList<>(source == null ? new Object[0] : source.fetchAll().toArray());
    java.util.List<String> words = java.util.Arrays.asList(field.getText().split("[,\\s]+"));
    for (int i = 0; i < list.getModel().getSize(); i++)
      if (words.contains(String.valueOf(list.getModel().getElementAt(i))))
        list.addSelectionInterval(i, i);
    if (javax.swing.JOptionPane.showConfirmDialog(this, new javax.swing.JScrollPane(list), "Choose", 2) == 0)
      field.setText(list.getSelectedValuesList().toString().replaceAll("[\\[\\]]", ""));
  }
}
