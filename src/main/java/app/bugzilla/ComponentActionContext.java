/*
 * Answers action role lookups for a component. It walks from the component up through its parents
 * and returns the first non-null client property stored under the role. getSource is the component
 * itself.
 */
package app.bugzilla;

import java.awt.Component;

import javax.swing.JComponent;

/** Roles set as client properties on the component or its parents come first. */
class ComponentActionContext implements ActionContext {
  private final JComponent component;

  ComponentActionContext(JComponent component) {
    this.component = component;
  }

  public Object getSource() {
    return component;
  }

  public Object lookup(Object role) throws ActionException {
    for (Component c = component; c != null; c = c.getParent())
      if (c instanceof JComponent && ((JComponent) c).getClientProperty(role) != null)
        return ((JComponent) c).getClientProperty(role);
    // No component on the path holds the role, so the interface's default lookup decides.
    return ActionContext.super.lookup(role);
  }
}
