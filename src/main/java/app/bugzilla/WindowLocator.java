/*
 * Finds the window to use as the parent of dialogs.
 */
package app.bugzilla;

import java.awt.*;

final class WindowLocator {
  private WindowLocator() {
  }

  static Window findWindow(Context context) {
    Window active = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
    MainWindow main = ServiceLocator.get(MainWindow.class);
    // The active window wins; if none is active, the main frame is used, and null is returned when
    // there is no main window.
    return active != null || main == null ? active : main.getFrame();
  }
}
