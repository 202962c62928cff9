/*
 * Pairs the values added and the values removed by one item change.
 */
package app.bugzilla;

interface ItemUpdate {
  ValueUpdate getAdded();

  ValueUpdate getRemoved();
}
