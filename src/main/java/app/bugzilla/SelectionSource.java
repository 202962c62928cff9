/*
 * Supplies an object each time get is called.
 */
package app.bugzilla;

interface SelectionSource {
  Object get();
}
