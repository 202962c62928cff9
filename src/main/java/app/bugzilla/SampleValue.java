/*
 * A value that can be read as any requested type.
 */
package app.bugzilla;

interface SampleValue {
  <T> T getAs(Class<T> type);
}
