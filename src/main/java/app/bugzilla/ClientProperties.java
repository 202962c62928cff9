/*
 * Static helper that stores a value as a component's client property.
 */
package app.bugzilla;

import javax.swing.JComponent;

final class ClientProperties {
  private ClientProperties() {
  }

  static void put(JComponent component, Object key, Object value) {
    component.putClientProperty(key, value);
  }
}
