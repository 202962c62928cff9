package app.bugzilla;

import java.awt.Component;

import javax.swing.*;

/** A node of a view that stands for a stored bug. */
public interface ItemNode {
  Issue getIssue();

  /**
   * What the view an action came from keeps under key, if it is a type: looked up from the source
   * component up its parents (and from a popup menu to its invoker).
   */
  static Object getAs(Object source, Object key, Class<?> type) {
    for (Component c = source instanceof Component ? (Component) source : null; c != null;
      c = c instanceof JPopupMenu ? ((JPopupMenu) c).getInvoker() : c.getParent()) {
      Object value = c instanceof JComponent ? ((JComponent) c).getClientProperty(key) : null;
      if (type.isInstance(value))
        return value;
    }
    return null;
  }
}
