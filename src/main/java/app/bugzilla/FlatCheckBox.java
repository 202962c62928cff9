/*
 * Check box drawn without background, border or focus painting, so it sits flat on its panel.
 */
package app.bugzilla;

import javax.swing.JCheckBox;

public class FlatCheckBox extends JCheckBox {
  public FlatCheckBox() {
    setOpaque(false);
    setBorderPainted(false);
    setFocusPainted(false);
  }
}
