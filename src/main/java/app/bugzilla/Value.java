package app.bugzilla;

/** A field value as shown: text, read as a number where it is one. */
final class Value {
  static final Value EMPTY = new Value("");
  private final String text;

  Value(String text) {
    this.text = text == null ? "" : text;
  }

  <T> T as(Class<T> type) {
    return type.isInstance(text) ? type.cast(text) : null;
  }

  Long asLong() {
    try {
      return Long.valueOf(text.trim());
    } catch (NumberFormatException e) {
      return null;
    }
  }

  /** asLong under the name that readers of ItemRef.getData() use. */
  Long getLong() {
    return asLong();
  }

  public boolean equals(Object o) {
    return o instanceof Value && ((Value) o).text.equals(text);
  }

  public int hashCode() {
    return text.hashCode();
  }

  public String toString() {
    return text;
  }
}
