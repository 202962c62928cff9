/*
 * Maps an item to a collection of Values through a single get method.
 */
package app.bugzilla;

import java.util.Collection;

interface FieldMapping {
  Collection<Value> get(Object item);
}
