/*
 * Sets or removes a value under a ModelKey, each call returning a boolean.
 */
package app.bugzilla;

interface PropertyMap {
  boolean put(ModelKey key, Object value);

  boolean remove(ModelKey key);
}
