/*
 * A non-instantiable holder of a shared Value whose text is "?".
 */
package app.bugzilla;

final class ValueFunctions {
  static final Value TO_VALUE = new Value("?");

  private ValueFunctions() {
  }
}
