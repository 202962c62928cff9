/*
 * A callback that stores one value under a key.
 */
package app.bugzilla;

interface ValueSink {
  void put(Object key, Object value);
}
