/*
 * Builds a spacer two pixels high that stretches sideways to fill its row.
 */
package app.bugzilla;

import java.awt.Dimension;

import javax.swing.*;

final class Components {
  static JComponent createSpacer() {
    Dimension d = new Dimension(0, 2);
    return new Box.Filler(d, d, new Dimension(Short.MAX_VALUE, 2));
  }
}
