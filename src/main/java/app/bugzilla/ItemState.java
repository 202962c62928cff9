/*
 * Gives the value slot an item state holds for a model key.
 */
package app.bugzilla;

interface ItemState {
  ValueSlot get(ModelKey key);
}
