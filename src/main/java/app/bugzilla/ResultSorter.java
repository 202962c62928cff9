package app.bugzilla;

import java.util.*;

import org.almworks.util.Collections15;

/**
 * Orders search results: higher rank first, then by bug id, where a duplicate counts as the bug it
 * duplicates, so that it follows it.
 */
final class ResultSorter implements Comparator<Object> {
  private final BugRankComparator ranks = new BugRankComparator();
  private final LongValues ids = new BugLongValues(item -> {
    List<Value> dups = Collections15.arrayList();
    for (String id : ((BugRow) item).getValues().getList("dup_id"))
      dups.add(new Value(id));
    return dups;
  });

  public int compare(Object row1, Object row2) {
    int c = ranks.compare(row1, row2);
    if (c == 0)
      c = Long.compare(position(row1), position(row2));
    return c != 0 ? c : Long.compare(id(row1), id(row2));
  }

  private long id(Object row) {
    Long id = ids.getOwnValue(new ItemRef(row, "bug_id"));
    return id == null ? 0 : id;
  }

  private long position(Object row) {
    Long dupOf = ids.getMappedValue(new ItemRef(row, "dup_id"));
    return dupOf == null ? id(row) : dupOf;
  }
}
