/*
 * Shows or hides the options panel to match the advanced option, revalidates its parent and
 * updates the toggle.
 */
package app.bugzilla;

import java.awt.Container;

import javax.swing.JComponent;

class VisibilityListener extends ValueListener {
  final NewConnectionPage owner;

  VisibilityListener(final NewConnectionPage owner) {
    this.owner = owner;
  }

  public void valueChanged(ValueChange evt) {
    // Acts when the old value is null or differs from the new one, and reads the option's current
    // value, not the event's.
    if (evt.getOldValue() == null || !((Boolean) evt.getOldValue()).equals(evt.getNewValue())) {
      owner.optionsPanel.setVisible((Boolean) owner.advancedOption.getValue());
      Container parent = owner.optionsPanel.getParent();
      if (parent instanceof JComponent) ((JComponent) parent).revalidate();
      owner.updateAdvancedToggle();
    }
  }
}
