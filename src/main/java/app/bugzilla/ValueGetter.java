/*
 * Reads a Value from an item reference.
 */
package app.bugzilla;

interface ValueGetter {
  Value getValue(ItemRef source);
}
