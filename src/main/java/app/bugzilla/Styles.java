/*
 * Shared colors; counters are drawn in gray.
 */
package app.bugzilla;

import java.awt.Color;

final class Styles {
  static final Color COUNTER = Color.GRAY;
}
