/*
 * A query service that also reads typed model values and field values by key.
 */
package app.bugzilla;

public interface ItemModel extends QueryService {
  <T> T getValue(ModelKey key, Class<T> type);

  FieldValue getFieldValue(ValueKey key);
}
