package app.bugzilla;

/** One attribute value of an item, with its value type. */
public final class AttributeValue {
  private final Object value;

  AttributeValue(Object value) {
    this.value = value;
  }

  public <T> T as(Class<T> type) {
    return type.isInstance(value) ? type.cast(value) : type == String.class ? type.cast(String.valueOf(value)) : null;
  }

  public ValueType getType() {
    return ValueType.of(value);
  }

  public Object get() {
    return value;
  }

  public String toString() {
    return String.valueOf(value);
  }
}
