/*
 * Anything that exposes a text component through getComponent.
 */
package app.bugzilla;

import javax.swing.text.JTextComponent;

public interface ComponentHolder {
  JTextComponent getComponent();
}
