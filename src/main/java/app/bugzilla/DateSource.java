/*
 * Reads a date from a stored item version; subclasses choose which.
 */
package app.bugzilla;

import java.util.Date;

abstract class DateSource {
  public abstract Date readDate(ItemVersion version);
}
