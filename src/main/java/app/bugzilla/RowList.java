/*
 * Keeps result rows by id in insertion order; adding a row whose id is already present replaces
 * that row in place.
 */
package app.bugzilla;

import java.util.*;

final class RowList {
  private final Map<Integer, ResultRow> rows = new java.util.LinkedHashMap<>();

  void add(ResultRow row) {
    rows.put(row.getId(), row);
  }

  ResultRow get(Integer id) {
    return rows.get(id);
  }

  Collection<ResultRow> all() {
    return rows.values();
  }

  void clear() {
    rows.clear();
  }
}
