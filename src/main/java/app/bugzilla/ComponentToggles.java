/*
 * Keeps the components enabled only while a button is selected, applying the state at once and
 * again on each item change.
 */
package app.bugzilla;

import javax.swing.*;

final class ComponentToggles {
  private ComponentToggles() {
  }

  static void enableWhenSelected(final AbstractButton button, final JComponent[] components) {
    Runnable update = () -> {
      for (JComponent c : components)
        c.setEnabled(button.isSelected());
    };
    update.run();
    button.addItemListener(e -> update.run());
  }
}
