/*
 * register sets the component's name. find searches depth-first in child order and returns the
 * first text field with that name, or null.
 */
package app.bugzilla;

import java.awt.*;

import javax.swing.JTextField;

/** Names text fields so that binders find them under a panel. */
final class ComponentNames {
  private ComponentNames() {
  }

  static void register(JTextField field, String name) {
    field.setName(name);
  }

  static JTextField find(Container root, String name) {
    for (Component c : root.getComponents()) {
      if (c instanceof JTextField && name.equals(c.getName()))
        return (JTextField) c;
      // Also descends into a text field whose own name did not match, because a JTextField is a
      // Container too.
      JTextField found = c instanceof Container ? find((Container) c, name) : null;
      if (found != null)
        return found;
    }
    return null;
  }
}
