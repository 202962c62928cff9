/*
 * Static helpers that copy, compare and replace the contents of Configuration objects.
 */
package app.bugzilla;

final class ConfigurationUtil {
  private ConfigurationUtil() {
  }

  static Configuration copy(ReadonlyConfiguration original) {
    return Configuration.copy(original);
  }

  static boolean areEqual(Configuration a, Configuration b) {
    return a.equals(b);
  }

  /** Makes target hold exactly the values of source. */
  static void replace(Configuration target, ReadonlyConfiguration source) {
    // Keys missing from source are removed first, then each source key is written, so target ends
    // up equal to source and its listeners fire once per key touched.
    for (String key : target.keys())
      if (!source.isSet(key))
        target.setList(key, null);
    for (String key : source.keys())
      target.setList(key, source.getList(key));
  }
}
