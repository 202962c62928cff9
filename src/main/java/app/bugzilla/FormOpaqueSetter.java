/*
 * Component visitor that makes each visited component except buttons non-opaque. It returns true
 * so that a walk such as FormUtils.forEachComponent goes on into the children.
 */
package app.bugzilla;

import javax.swing.*;

class FormOpaqueSetter implements ComponentVisitor<JComponent> {
  final PublicBugzillaForm owner;

  FormOpaqueSetter(PublicBugzillaForm owner) {
    this.owner = owner;
  }

  public boolean visit(JComponent component) {
    if (!(component instanceof JButton))
      component.setOpaque(false);
    return true;
  }
}
