/*
 * Returns a new toolbar separator on each call.
 */
package app.bugzilla;

import javax.swing.*;

final class ToolbarItems {
  static JComponent separator() {
    return new JToolBar.Separator();
  }
}
