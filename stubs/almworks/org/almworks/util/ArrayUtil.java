// Stand-in for the almworks utility library: array helpers (only the members the program calls).
package org.almworks.util;

import java.util.Arrays;

public final class ArrayUtil {
  private ArrayUtil() {
  }

  /** The array without its first {@code prefix} and last {@code suffix} elements. */
  public static <T> T[] arrayCopy(T[] array, int prefix, int suffix) {
    return Arrays.copyOfRange(array, prefix, Math.max(prefix, array.length - suffix));
  }
}
