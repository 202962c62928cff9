/*
 * Gives the allowed values of a field for a named product.
 */
package app.bugzilla;

import java.util.List;

interface DependencyTable {
  List<String> getValues(FieldId field, String product);
}
