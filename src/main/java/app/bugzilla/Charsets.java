/*
 * Lists the JVM's available charset names, in the sorted map's key order.
 */
package app.bugzilla;

import java.nio.charset.Charset;

final class Charsets {
  private Charsets() {
  }

  static Object[] getNames() {
    return Charset.availableCharsets().keySet().toArray();
  }
}
