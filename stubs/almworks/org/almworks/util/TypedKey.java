// Stand-in for the utility library of package org.almworks.util: a named key for typed values in a map (only the members the program calls).
package org.almworks.util;

import java.util.Map;

public final class TypedKey<T> {
  private final String name;
  private final Class<T> type;

  private TypedKey(String name, Class<T> type) {
    this.name = name;
    this.type = type;
  }

  public static <T> TypedKey<T> create(String name, Class<T> type) {
    return new TypedKey<>(name, type);
  }

  public static <T> TypedKey<T> create(String name) {
    return new TypedKey<>(name, null);
  }

  public static <T> TypedKey<T> create(Class<?> owner) {
    return new TypedKey<>(owner.getName(), null);
  }

  public String getName() {
    return name;
  }

  @SuppressWarnings("unchecked")
  public T getFrom(Map<?, ?> map) {
    Object value = map == null ? null : map.get(this);
    return type == null ? (T) value : type.cast(value);
  }

  @SuppressWarnings("unchecked")
  public void putTo(Map map, T value) {
    map.put(this, value);
  }

  public String toString() {
    return name;
  }
}
