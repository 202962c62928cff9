/*
 * attach stores the context as a client property keyed by this class and clears it when life ends.
 * get walks up the parent chain and returns the nearest context, or null when none is attached.
 */
package app.bugzilla;

import java.awt.Component;

import javax.swing.JComponent;

import org.almworks.util.detach.*;

/** The Context a component (and what lies under it) is bound to. */
final class ComponentContexts {
  private ComponentContexts() {
  }

  static void attach(final JComponent component, Lifespan life, Context context) {
    component.putClientProperty(ComponentContexts.class, context);
    life.add(new Detach() {
      protected void doDetach() {
        component.putClientProperty(ComponentContexts.class, null);
      }
    });
  }

  static Context get(Component component) {
    for (Component c = component; c != null; c = c.getParent()) {
      Object context = c instanceof JComponent ? ((JComponent) c).getClientProperty(ComponentContexts.class) : null;
      // The nearest ancestor wins, so an inner attach overrides an outer one.
      if (context != null)
        return (Context) context;
    }
    return null;
  }
}
