/*
 * Component visitor that makes each visited component non-opaque, except text fields, viewports,
 * lists, product lists and buttons, which keep their opacity.
 */
package app.bugzilla;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JViewport;

class OpaqueSetter implements ComponentVisitor {
  final NewConnectionPage owner;

  OpaqueSetter(final NewConnectionPage owner) {
    this.owner = owner;
  }

  public boolean visit(JComponent component) {
    if (!(component instanceof JTextField)
      && !(component instanceof JViewport)
      && !(component instanceof JList)
      && !(component instanceof ProductList)
      && !(component instanceof JButton))
      component.setOpaque(false);
    return true;
  }
}
