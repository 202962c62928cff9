/*
 * Supplies a header background colour and installs a global focus listener. The listener scrolls
 * the focused component of a panel into view until the returned detaches are run.
 */
package app.bugzilla;

import java.awt.*;
import java.beans.PropertyChangeListener;

import javax.swing.*;

import org.almworks.util.detach.*;

/** Form helpers: the header background; a long form's focused field scrolls into view. */
public class ListenerInstaller {
  public static Color background() {
    Color c = UIManager.getColor("TextArea.background");
    // Falls back to white when the look and feel has no text area background.
    return c == null ? Color.WHITE : c;
  }

  public DetachComposite install(DetachComposite detaches, Container panel, boolean deep) {
    KeyboardFocusManager focus = KeyboardFocusManager.getCurrentKeyboardFocusManager();
    PropertyChangeListener listener = e -> {
      Component c = (Component) e.getNewValue();
      // With deep set, any descendant of the panel scrolls; otherwise only the panel's direct
      // children do.
      if (c instanceof JComponent && (deep ? SwingUtilities.isDescendingFrom(c, panel) : c.getParent() == panel))
        ((JComponent) c).scrollRectToVisible(new Rectangle(c.getSize()));
    };
    focus.addPropertyChangeListener("focusOwner", listener);
    // The focus manager is global, so without this detach the listener and the panel it captures
    // would stay registered.
    detaches.add(new Detach() {
      protected void doDetach() {
        focus.removePropertyChangeListener("focusOwner", listener);
      }
    });
    return detaches;
  }
}
