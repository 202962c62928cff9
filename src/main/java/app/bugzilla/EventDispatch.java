/*
 * Attaches a binding closure to a Swing component as a client property, and later runs every
 * attached closure under a root with one lifespan and context. The default methods adapt the typed
 * binders to that closure. DEFAULT and TEXT are one instance that uses only those defaults.
 */
package app.bugzilla;

import java.awt.*;
import java.util.function.BiConsumer;

import javax.swing.*;
import javax.swing.text.JTextComponent;

import org.almworks.util.detach.Lifespan;

/** Binders of components to a Context: registered as a view is built; bindAll binds all under a root. */
public interface EventDispatch {
  EventDispatch DEFAULT = new EventDispatch() {
  };
  EventDispatch TEXT = DEFAULT;

  default void bind(JTextComponent component, TextBinder binder) {
    put(component, (life, context) -> binder.bind(life, context, component));
  }

  default void register(JComponent component, ComponentBinder binder) {
    put(component, (life, context) -> binder.bind(life, context, component));
  }

  default void register(JTextPane component, CommentPaneBinder binder) {
    put(component, (life, context) -> binder.bind(life, context, component));
  }

  /**
   * A component holds one binding, so a later put replaces the earlier one.
   */
  static void put(JComponent component, BiConsumer<Lifespan, Context> binding) {
    component.putClientProperty(EventDispatch.class, binding);
  }

  @SuppressWarnings("unchecked")
  static void bindAll(Lifespan life, Context context, Component root) {
    // Depth first, with a parent's binding run before its children's; plain AWT containers carry
    // no binding but are still descended.
    if (root instanceof JComponent) {
      Object binding = ((JComponent) root).getClientProperty(EventDispatch.class);
      if (binding != null)
        ((BiConsumer<Lifespan, Context>) binding).accept(life, context);
    }
    if (root instanceof Container)
      for (Component c : ((Container) root).getComponents())
        bindAll(life, context, c);
  }
}
