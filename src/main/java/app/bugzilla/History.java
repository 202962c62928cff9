package app.bugzilla;

import java.util.List;

import org.almworks.util.Collections15;

/** The store items that updates changed, in order. */
public class History {
  private final List<Issue> changes = Collections15.arrayList();

  public synchronized void addChanges(List<Issue> items) {
    changes.addAll(items);
  }

  public synchronized List<Issue> getChanges() {
    return Collections15.arrayList(changes);
  }
}
