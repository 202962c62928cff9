/*
 * Supplies a new field map and the connection item for creating items.
 */
package app.bugzilla;

public interface ItemCreator {
  FieldMap newFieldMap();

  Object getConnectionItem();
}
