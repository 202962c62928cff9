package app.bugzilla;

import org.almworks.util.Util;

/** Comparisons of keys (bug keys, attribute keys) that may be null. */
public final class Keys {
  private Keys() {
  }

  public static boolean equal(Object a, Object b) {
    return Util.equals(a, b);
  }

  public static boolean matches(AttributeKey key, Object reference) {
    return key != null && (key.equals(reference) || reference instanceof String && key.getId().equals(reference));
  }
}
