/*
 * Holds TOOLTIP, the same Swing key as PresentationKey.SHORT_DESCRIPTION.
 */
package app.bugzilla;

import javax.swing.Action;

final class PresentationKeys {
  static final String TOOLTIP = Action.SHORT_DESCRIPTION;

  private PresentationKeys() {
  }
}
