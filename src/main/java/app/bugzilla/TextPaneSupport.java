package app.bugzilla;

import java.awt.AWTKeyStroke;
import java.util.Set;

import javax.swing.JTextPane;

import org.almworks.util.detach.*;

/** In a form, Tab and Shift+Tab leave a text pane while life lasts (as in a text field). */
final class TextPaneSupport {
  private TextPaneSupport() {
  }

  static void install(Lifespan life, final JTextPane pane) {
    for (final int id : new int[] {0, 1}) {
      final Set<AWTKeyStroke> old = pane.getFocusTraversalKeys(id);
      pane.setFocusTraversalKeys(id, null);
      life.add(new Detach() {
        protected void doDetach() {
          pane.setFocusTraversalKeys(id, old);
        }
      });
    }
  }
}
