// Stand-in for the utility library of package org.almworks.util: array helpers (only the members the program calls).
package org.almworks.util;

import java.util.Arrays;

public final class ArrayUtil {
  private ArrayUtil() {
  }

  /** The {@code length} elements from {@code offset} (MultiValueAttribute: the part after a common prefix). */
  public static <T> T[] arrayCopy(T[] array, int offset, int length) {
    return Arrays.copyOfRange(array, offset, offset + length);
  }
}
