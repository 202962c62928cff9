/*
 * String helpers for messages, plurals and joining.
 */
package app.bugzilla;

import java.util.*;
import java.util.function.Function;

final class TextUtil {
  private TextUtil() {
  }

  public static String localize(String text) {
    return Strings.message(text);
  }

  /** The word with an "s" unless the count is one. */
  public static String plural(String word, int count) {
    // plural("bug", 0) gives "bugs", and plural("bug", 1) gives "bug".
    return count == 1 ? word : word + "s";
  }

  /**
   * Puts the separator only between items and passes each item through convertor; for example, [1,
   * 2, 3] with ", " gives "1, 2, 3", and an empty collection gives "".
   */
  public static <T> String join(Collection<T> items, String separator, Function<? super T, ?> convertor) {
    StringBuilder sb = new StringBuilder();
    for (Iterator<T> it = items.iterator(); it.hasNext();) {
      sb.append(convertor.apply(it.next()));
      if (it.hasNext())
        sb.append(separator);
    }
    return sb.toString();
  }
}
