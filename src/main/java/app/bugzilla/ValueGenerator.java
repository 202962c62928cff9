/*
 * Adds values to a raw list, given a suffix string.
 */
package app.bugzilla;

import java.util.List;

interface ValueGenerator {
  void addValues(String suffix, List values);
}
