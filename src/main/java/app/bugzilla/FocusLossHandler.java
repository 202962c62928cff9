/*
 * Loads the page's products without forcing a reload whenever the watched component loses focus.
 */
package app.bugzilla;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusLossHandler extends FocusAdapter {
  final NewConnectionPage panel;

  FocusLossHandler(NewConnectionPage panel) {
    this.panel = panel;
  }

  @Override
  public void focusLost(FocusEvent e) {
    panel.loadProducts(false);
  }
}
