/*
 * Declares an editor that exposes the Swing component showing it.
 */
package app.bugzilla;

import javax.swing.JComponent;

interface FieldEditor {
  JComponent getComponent();
}
