/*
 * Removes every element equal to the value; null matches only null.
 */
package app.bugzilla;

import java.util.List;

public final class ListUtil {
  private ListUtil() {
  }

  public static <T> void remove(List<T> list, T value) {
    list.removeIf(v -> v == null ? value == null : v.equals(value));
  }
}
