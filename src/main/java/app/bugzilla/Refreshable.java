/*
 * A single refresh callback that takes no arguments and returns nothing.
 */
package app.bugzilla;

interface Refreshable {
  void refresh();
}
