/*
 * An immutable pair of a text and any object, equal when both parts are equal, and usable as a
 * Selectable.
 */
package app.bugzilla;

import java.util.Objects;

public final class ValuePair implements Selectable {
  private final String first;
  private final Object second;

  public ValuePair(String first, Object second) {
    this.first = first;
    this.second = second;
  }

  public String getFirst() {
    return first;
  }

  public Object getSecond() {
    return second;
  }

  /** A pair whose second value is TRUE is ticked. */
  public boolean isSelected() {
    // Any second value other than TRUE, including null or the string "true", leaves the pair
    // unticked.
    return Boolean.TRUE.equals(second);
  }

  public boolean equals(Object o) {
    return o instanceof ValuePair && Objects.equals(first, ((ValuePair) o).first) && Objects.equals(second, ((ValuePair) o).second);
  }

  public int hashCode() {
    return Objects.hash(first, second);
  }
}
