/*
 * Holds shared key strokes; CONFIRM is Ctrl+Enter.
 */
package app.bugzilla;

import java.awt.event.*;

import javax.swing.KeyStroke;

public final class Shortcuts {
  public static final KeyStroke CONFIRM = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK);

  private Shortcuts() {
  }
}
