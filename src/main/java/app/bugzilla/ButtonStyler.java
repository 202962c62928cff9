/*
 * Visitor that gives each visited button a 2-pixel margin on every side, makes it non-opaque and
 * always returns true.
 */
package app.bugzilla;

import java.awt.Insets;

import javax.swing.JButton;

class ButtonStyler implements ComponentVisitor<JButton> {
  final ToolbarPanel owner;

  ButtonStyler(ToolbarPanel owner) {
    this.owner = owner;
  }

  public boolean visit(JButton button) {
    button.setMargin(new Insets(2, 2, 2, 2));
    button.setOpaque(false);
    return true;
  }
}
