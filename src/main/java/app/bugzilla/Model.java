/*
 * Wraps one value: adapt casts it to a type or gives null, and resolve unwraps a ValueSource to
 * its value or returns the value itself.
 */
package app.bugzilla;

class Model {
  private final Object value;

  Model(Object value) {
    this.value = value;
  }

  Object getValue() {
    return value;
  }

  <T> T adapt(Class<T> type) {
    return type.isInstance(value) ? type.cast(value) : null;
  }

  Object resolve() {
    return value instanceof ValueSource ? ((ValueSource) value).getValue() : value;
  }
}
