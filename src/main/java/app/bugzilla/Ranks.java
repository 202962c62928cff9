/*
 * Keeps an integer rank per key in a ConcurrentHashMap, so ranks can be read and changed from
 * several threads.
 */
package app.bugzilla;

import java.util.Map;

final class Ranks {
  private final Map<Object, Integer> ranks = new java.util.concurrent.ConcurrentHashMap<>();

  /** Higher ranks first. */
  static int compare(int rank1, int rank2) {
    // The arguments are swapped: compare(5, 2) is negative, so rank 5 sorts before rank 2.
    return Integer.compare(rank2, rank1);
  }

  Integer get(Object key) {
    return ranks.get(key);
  }

  void put(Object key, int rank) {
    ranks.put(key, rank);
  }

  void remove(Object key) {
    ranks.remove(key);
  }
}
