/*
 * Reads one value from an issue, paired with a typed key.
 */
package app.bugzilla;

import org.almworks.util.TypedKey;

abstract class ValueAccessor {
  final TypedKey key;

  ValueAccessor(TypedKey key) {
    this.key = key;
  }

  public abstract Object getValue(Issue issue);
}
