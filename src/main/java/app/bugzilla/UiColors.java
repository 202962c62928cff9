/*
 * Shared colors; ERROR is red with components 204, 0, 0.
 */
package app.bugzilla;

import java.awt.Color;

class UiColors {
  static final Color ERROR = new Color(0xCC, 0, 0);
}
