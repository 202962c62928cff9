/*
 * Pairs an issue snapshot from before a change with one from after it, and marks each model key as
 * added, removed or unchanged. A key counts as present on a side when that snapshot's value for it
 * is non-null, and Checks.isSkipped passes over any key that already has a mark.
 */
package app.bugzilla;

import java.util.Map;

import org.almworks.util.Collections15;

class ChangeRecord {
  enum Mark { ADDED, REMOVED, UNCHANGED }

  private final IssueSnapshot before;
  private final IssueSnapshot after;
  /**
   * A put replaces any earlier mark, so the last call for a key decides its mark.
   */
  final Map<ModelKey, Mark> marks = Collections15.hashMap();

  ChangeRecord(IssueSnapshot before, IssueSnapshot after) {
    this.before = before;
    this.after = after;
  }

  IssueSnapshot getBefore() {
    return before;
  }

  IssueSnapshot getAfter() {
    return after;
  }

  boolean hasBefore(ModelKey key) {
    return before.getValue(key) != null;
  }

  boolean hasAfter(ModelKey key) {
    return after.getValue(key) != null;
  }

  boolean isMarked(ModelKey key) {
    return marks.containsKey(key);
  }

  void markUnchanged(ModelKey key) {
    marks.put(key, Mark.UNCHANGED);
  }

  void markAdded(ModelKey[] keys) {
    for (ModelKey key : keys)
      marks.put(key, Mark.ADDED);
  }

  void markRemoved(ModelKey[] keys) {
    for (ModelKey key : keys)
      marks.put(key, Mark.REMOVED);
  }
}
