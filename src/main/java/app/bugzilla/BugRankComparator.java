/*
 * Orders bug rows by the rank their connection's model records for each row's key, delegating the
 * final comparison to Ranks.compare.
 */
package app.bugzilla;

import java.util.Comparator;

final class BugRankComparator implements Comparator {
  public int compareRank(BugRow row1, BugRow row2) {
    // A row with no model, or whose key has no rank entry, counts as rank 0, so two such rows
    // compare as equal ranks.
    int rank1 = 0;
    ConnectionBugModel model = BugModels.modelFor(row1);
    if(model != null) {
      Integer found = model.ranks.get(row1.getKey());
      rank1 = found == null ? 0 : found;
    }
    int rank2 = 0;
    model = BugModels.modelFor(row2);
    if(model != null) {
      Integer found = model.ranks.get(row2.getKey());
      rank2 = found == null ? 0 : found;
    }
    return Ranks.compare(rank1, rank2);
  }

  public int compare(Object o1, Object o2) {
    return compareRank((BugRow) o1, (BugRow) o2);
  }
}
