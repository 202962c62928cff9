// Stand-in for the utility library of package org.almworks.util: null-safe helpers (only the members the program calls).
package org.almworks.util;

import java.util.Locale;

public final class Util {
  private Util() {
  }

  /** The value, or "" for null. */
  public static String NN(String s) {
    return s == null ? "" : s;
  }

  /** The value, or the default for null. */
  public static <T> T NN(T value, T defaultValue) {
    return value == null ? defaultValue : value;
  }

  public static boolean equals(Object a, Object b) {
    return a == null ? b == null : a.equals(b);
  }

  public static String lower(String s) {
    return s == null ? null : s.toLowerCase(Locale.US);
  }
}
