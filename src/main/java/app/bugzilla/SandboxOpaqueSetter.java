/*
 * Visitor that makes every component except buttons non-opaque, so buttons keep their own
 * background; always returns true.
 */
package app.bugzilla;

import javax.swing.JButton;
import javax.swing.JComponent;

class SandboxOpaqueSetter implements ComponentVisitor {
  final SandboxPanel owner;

  SandboxOpaqueSetter(SandboxPanel owner) {
    this.owner = owner;
  }

  public boolean visit(JComponent component) {
    if(!(component instanceof JButton)) {
      component.setOpaque(false);
    }
    return true;
  }
}
