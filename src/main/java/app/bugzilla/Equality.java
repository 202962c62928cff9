/*
 * Treats two ItemRefs as the same when identical, or both non-null with equal keys.
 */
package app.bugzilla;

import org.almworks.util.Util;

class Equality {
  static boolean same(ItemRef a, ItemRef b) {
    return a == b || a != null && b != null && Util.equals(a.getKey(), b.getKey());
  }
}
