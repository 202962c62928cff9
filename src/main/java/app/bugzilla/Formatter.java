/*
 * Declares one abstract operation that turns an Integer item into display text.
 */
package app.bugzilla;

abstract class Formatter {
  public abstract String format(Integer item);
}
