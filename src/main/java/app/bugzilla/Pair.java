/*
 * Two untyped values, read as first and second.
 */
package app.bugzilla;

interface Pair {
  Object getFirst();

  Object getSecond();
}
