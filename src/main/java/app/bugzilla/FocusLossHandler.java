package app.bugzilla;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusLossHandler extends FocusAdapter {
  final BugzillaConnectionPage panel;

  FocusLossHandler(BugzillaConnectionPage panel) {
    this.panel = panel;
  }

  @Override
  public void focusLost(FocusEvent e) {
    panel.loadProducts(false);
  }
}
