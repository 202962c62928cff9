/*
 * Gives the value it holds, typed by the class the caller asks for.
 */
package app.bugzilla;

interface ValueSlot {
  <T> T getValue(Class<T> type);
}
