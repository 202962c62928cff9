/*
 * Reads tuning values from system properties as booleans, integers, or integers clamped to a
 * range.
 */
package app.bugzilla;

/** Tuning preferences, given as system properties (-Dname=value); a bad value gives the default. */
final class PreferenceLimits {
  private PreferenceLimits() {
  }

  static boolean getBoolean(String name, boolean defaultValue) {
    String value = System.getProperty(name);
    return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
  }

  static int getInt(String name, int defaultValue) {
    try {
      // A missing property reads as "", which fails to parse, so absent and malformed values both
      // give the default.
      return Integer.parseInt(System.getProperty(name, "").trim());
    } catch (NumberFormatException e) {
      return defaultValue;
    }
  }

  static int getBounded(String name, int min, int max, int defaultValue) {
    // The clamp also applies to the default: getBounded(n, 1, 99, 150) gives 99.
    return Math.max(min, Math.min(max, getInt(name, defaultValue)));
  }
}
