/*
 * Package-private lookup that resolves a key object to a value through its one method.
 */
package app.bugzilla;

interface FieldValues {
  Object resolve(Object key);
}
