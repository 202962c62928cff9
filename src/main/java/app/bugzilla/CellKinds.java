/*
 * Enumerates the kinds of cell; TEXT is the only constant.
 */
package app.bugzilla;

enum CellKinds {
  TEXT
}
