/*
 * Holds two value types and returns the one matching a boolean: true gives whenTrue, false gives
 * whenFalse.
 */
package app.bugzilla;

class ToggleableValue {
  private final ValueType whenFalse;
  private final ValueType whenTrue;

  public ToggleableValue(ValueType whenFalse, ValueType whenTrue) {
    this.whenFalse = whenFalse;
    this.whenTrue = whenTrue;
  }

  public ValueType pick(boolean isTrue) {
    return isTrue ? this.whenTrue : this.whenFalse;
  }
}
