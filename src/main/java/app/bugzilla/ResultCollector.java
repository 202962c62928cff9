/*
 * Result sink that appends every accepted bug to a list in arrival order; the no-argument form
 * uses a fresh list and no owner.
 */
package app.bugzilla;

import java.util.List;

class ResultCollector implements ResultSink<Bug> {
  final List results;
  final BugSearch owner;

  ResultCollector() {
    this(null, org.almworks.util.Collections15.arrayList());
  }

  ResultCollector(final BugSearch owner, final List results) {
    this.owner = owner;
    this.results = results;
  }

  public void accept(final Bug bug) {
    results.add(bug);
  }
}
