/*
 * Makes a plain Swing label that shows the given text.
 */
package app.bugzilla;

import javax.swing.JLabel;

final class Labels {
  static JLabel of(String text) {
    return new JLabel(text);
  }
}
