/*
 * Converts one value to another; implementations decide what that means.
 */
package app.bugzilla;

interface Converter {
  Object convert(Object value);
}
