/*
 * Wraps a possibly null value for sorting, with nulls placed first.
 */
package app.bugzilla;

final class SortValue implements Comparable<SortValue> {
  private final Comparable value;

  private SortValue(Comparable value) {
    this.value = value;
  }

  static SortValue of(Comparable value) {
    return new SortValue(value);
  }

  public int compareTo(SortValue o) {
    // Null against a value gives 0 - 1 = -1; two nulls give 0.
    return value == null || o.value == null ? (value == null ? 0 : 1) - (o.value == null ? 0 : 1) : value.compareTo(o.value);
  }
}
