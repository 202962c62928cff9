/*
 * Holds shared colors; GRAYED is the standard AWT gray.
 */
package app.bugzilla;

import java.awt.Color;

final class Colors {
  static final Color GRAYED = Color.GRAY;

  private Colors() {
  }
}
