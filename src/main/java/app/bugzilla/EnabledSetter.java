/*
 * Visitor that applies the enabled flag given at construction to buttons and combo boxes only,
 * leaves other components unchanged, and always returns true.
 */
package app.bugzilla;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;

class EnabledSetter implements ComponentVisitor {
  final SandboxPanel owner;
  final boolean enabled;

  EnabledSetter(SandboxPanel owner, boolean enabled) {
    this.owner = owner;
    this.enabled = enabled;
  }

  public boolean visit(JComponent component) {
    if (component instanceof AbstractButton || component instanceof JComboBox)
      component.setEnabled(enabled);
    return true;
  }
}
