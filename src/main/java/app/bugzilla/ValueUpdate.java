/*
 * Clears a field or sets one or several string values on it.
 */
package app.bugzilla;

interface ValueUpdate {
  void clear(FieldId field);

  void setValues(FieldId field, String[] values);

  void setValue(FieldId field, String value);
}
