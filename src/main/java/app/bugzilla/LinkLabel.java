/*
 * A button with no border or fill, blue text, no margin and a hand cursor, so it reads as a
 * hyperlink.
 */
package app.bugzilla;

import java.awt.*;

import javax.swing.JButton;

/** A button that looks like a link. */
public class LinkLabel extends JButton {
  public LinkLabel() {
    setBorderPainted(false);
    setContentAreaFilled(false);
    setMargin(new java.awt.Insets(0, 0, 0, 0));
    setForeground(new Color(0, 0, 0xcc));
    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
  }

  public void setText(String text) {
    // The html prefix makes Swing underline the text; null clears it.
    super.setText(text == null ? null : "<html><u>" + text);
  }
}
