/*
 * A label with eight pixels of empty space below it, for headers.
 */
package app.bugzilla;

import javax.swing.*;

public class HeaderLabel extends JLabel {
  public HeaderLabel() {
    setBorder(BorderFactory.createEmptyBorder(0, 0, 8, 0));
  }
}
