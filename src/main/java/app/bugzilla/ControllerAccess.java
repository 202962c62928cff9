package app.bugzilla;

import javax.swing.JComponent;

/** A value kept on a component as a client property under this key. */
final class ControllerAccess {
  static final ControllerAccess CONTROLLER_PROPERTY = new ControllerAccess();
  static final ControllerAccess DATA_PROPERTY = new ControllerAccess();

  void putClientValue(JComponent component, Object value) {
    component.putClientProperty(this, value);
  }

  Object getClientValue(JComponent component) {
    return component.getClientProperty(this);
  }

  static ConnectionData getData(ItemEditController controller) {
    return (ConnectionData) DATA_PROPERTY.getClientValue(controller.getPanel());
  }
}
