package app.bugzilla;

import javax.swing.JComponent;
import javax.swing.JToolBar;

final class ToolbarItems {
  static JComponent separator() {
    return new JToolBar.Separator();
  }
}
