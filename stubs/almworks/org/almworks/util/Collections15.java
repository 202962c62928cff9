// Stand-in for the utility library of package org.almworks.util: typed collection factories (only the members the program calls).
package org.almworks.util;

import java.util.*;

public final class Collections15 {
  private Collections15() {
  }

  public static <K, V> Map<K, V> hashMap() {
    return new HashMap<>();
  }

  public static <K, V> Map<K, V> emptyMap() {
    return Collections.emptyMap();
  }

  public static <T> List<T> arrayList() {
    return new ArrayList<>();
  }

  public static <T> List<T> arrayList(int capacity) {
    return new ArrayList<>(capacity);
  }

  public static <T> List<T> arrayList(Collection<? extends T> items) {
    return new ArrayList<>(items);
  }

  @SafeVarargs
  public static <T> List<T> arrayList(T... items) {
    return new ArrayList<>(Arrays.asList(items));
  }

  public static <T> List<T> emptyList() {
    return Collections.emptyList();
  }

  public static <T> Set<T> hashSet() {
    return new HashSet<>();
  }

  public static <T> Set<T> hashSet(Collection<? extends T> items) {
    return new HashSet<>(items);
  }

  @SafeVarargs
  public static <T> Set<T> hashSet(T... items) {
    return new HashSet<>(Arrays.asList(items));
  }

  public static <T> LinkedHashSet<T> linkedHashSet() {
    return new LinkedHashSet<>();
  }

  public static <T> SortedSet<T> treeSet(Collection<? extends T> items, Comparator<? super T> order) {
    SortedSet<T> set = new TreeSet<>(order);
    set.addAll(items);
    return set;
  }
}
