/*
 * Detach that clears the controller and data client properties from the panel when its lifespan
 * ends.
 */
package app.bugzilla;

import javax.swing.JPanel;

import org.almworks.util.detach.Detach;

class PanelDetacher extends Detach {
  final JPanel panel;
  final ControllerPanel owner;

  PanelDetacher(ControllerPanel owner, JPanel panel) {
    this.owner = owner;
    this.panel = panel;
  }

  protected void doDetach() {
    ControllerAccess.CONTROLLER_PROPERTY.putClientValue(panel, null);
    ControllerAccess.DATA_PROPERTY.putClientValue(panel, null);
  }
}
