package app.bugzilla;

import javax.swing.*;

class FormEnabledSetter implements ComponentVisitor<JComponent> {
  final PublicBugzillaForm owner;
  final boolean enabled;

  FormEnabledSetter(PublicBugzillaForm owner, boolean enabled) {
    this.owner = owner;
    this.enabled = enabled;
  }

  public boolean visit(JComponent component) {
    if (component instanceof AbstractButton || component instanceof JComboBox)
      component.setEnabled(enabled);
    return true;
  }
}
