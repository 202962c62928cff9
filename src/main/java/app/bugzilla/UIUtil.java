package app.bugzilla;

import java.awt.event.ActionListener;

import javax.swing.*;
import javax.swing.text.*;

import org.almworks.util.detach.*;

public final class UIUtil {
  private UIUtil() {
  }

  /** Shows the document in the pane while life lasts, then gives the pane its old document back. */
  public static void attachDocument(Lifespan life, final JTextPane pane, StyledDocument document) {
    final Document old = pane.getDocument();
    pane.setDocument(document);
    life.add(new Detach() {
      protected void doDetach() {
        pane.setDocument(old);
      }
    });
  }

  public static void addListener(Lifespan life, final AbstractButton button, final ActionListener listener) {
    button.addActionListener(listener);
    life.add(new Detach() {
      protected void doDetach() {
        button.removeActionListener(listener);
      }
    });
  }
}
