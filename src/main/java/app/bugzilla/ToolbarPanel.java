package app.bugzilla;

import java.awt.Component;

import javax.swing.*;

/** The main window's toolbar: buttons added to it get the toolbar style (ButtonStyler). */
public class ToolbarPanel extends JToolBar {
  public ToolbarPanel() {
    setFloatable(false);
  }

  protected void addImpl(Component c, Object constraints, int index) {
    super.addImpl(c, constraints, index);
    if (c instanceof JComponent)
      FormUtils.forEachComponent((JComponent) c, JButton.class, new ButtonStyler(this));
  }
}
