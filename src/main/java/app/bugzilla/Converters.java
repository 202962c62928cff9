/*
 * Wraps typed functions to take Object, casting first; mismatches throw ClassCastException.
 */
package app.bugzilla;

import java.util.function.Function;

final class Converters {
  private Converters() {
  }

  static <T, R> Function<Object, R> typed(Function<T, R> converter, Class<T> type) {
    return o -> converter.apply(type.cast(o));
  }
}
