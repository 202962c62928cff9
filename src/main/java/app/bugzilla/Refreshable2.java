/*
 * Public interface with one refresh method that takes no arguments.
 */
package app.bugzilla;

public interface Refreshable2 {
  void refresh();
}
