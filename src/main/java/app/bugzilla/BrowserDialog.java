/*
 * Shows a warning dialog with a message above a URL text field. The dialog is owned by the main
 * window's frame when one is registered; set the texts and URL before calling show.
 */
package app.bugzilla;

import javax.swing.*;

class BrowserDialog {
  private final JTextField url = new JTextField(40);
  private String title;
  private String message;

  void setUrl(String text, boolean editable) {
    url.setText(text);
    url.setEditable(editable);
  }

  void setTexts(String title, String message) {
    this.title = title;
    this.message = message;
  }

  void show() {
    MainWindow window = ServiceLocator.get(MainWindow.class);
    JOptionPane.showMessageDialog(window == null ? null : window.getFrame(), new Object[] {message, url}, title,
      JOptionPane.WARNING_MESSAGE);
  }
}
