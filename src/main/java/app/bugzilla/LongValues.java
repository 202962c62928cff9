/*
 * Reads a long for an item reference, either its own or a mapped one.
 */
package app.bugzilla;

interface LongValues {
  Long getOwnValue(ItemRef from);

  Long getMappedValue(ItemRef itemRef);
}
