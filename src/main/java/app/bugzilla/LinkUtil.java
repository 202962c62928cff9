/*
 * Helpers that classify link URLs, wrap bug aliases as pairs and append keys to a field map's key
 * list.
 */
package app.bugzilla;

import java.util.Arrays;

import org.almworks.util.Util;

class LinkUtil {
  static LinkType findType(LinkSource source, boolean excludeSystem) {
    String url = Util.NN(source.getUrl());
    return url.matches("(?i)https?://.*") ? (url.contains("show_bug.cgi?id=") ? LinkType.BUG : LinkType.PAGE)
      : url.isEmpty() || excludeSystem ? null : LinkType.SYSTEM;
  }

  /** An alias is not resolved here: its pair has no type. */
  static Pair resolveAlias(String identity, LinkType type) {
    // Only a non-numeric identity of a BUG link gets a pair; "123" or any other type gives null.
    return type != LinkType.BUG || identity.matches("\\d+") ? null : new Pair() {
      public Object getFirst() {
        return identity;
      }

      public Object getSecond() {
        return null;
      }
    };
  }

  static void addKey(FieldMap fields, ModelKey key) {
    Object[] keys = (Object[]) fields.get(FieldKeys.KEY_ATTRIBUTES);
    // Copying one slot longer keeps the earlier keys in order and puts the new key last.
    keys = keys == null ? new Object[1] : Arrays.copyOf(keys, keys.length + 1);
    keys[keys.length - 1] = key;
    fields.put(FieldKeys.KEY_ATTRIBUTES, keys);
  }
}
