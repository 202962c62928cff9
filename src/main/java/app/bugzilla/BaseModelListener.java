package app.bugzilla;

import java.util.Set;

import javax.swing.event.*;

import org.almworks.util.Collections15;
import org.almworks.util.detach.Detach;

/**
 * Each time a local store fires, tells which of its bugs are new and which may have changed (every
 * other one: a fire follows downloads and local edits alike), and whether some were removed.
 */
abstract class BaseModelListener implements ChangeListener {
  private Set<Integer> ids = Collections15.hashSet();
  private Database database;
  private Query query;

  /** Listens to the store for the query until the detach. */
  Detach listen(Database database, Query query) {
    this.database = database;
    this.query = query;
    stateChanged(null);
    database.addListener(this);
    return new Detach() {
      protected void doDetach() {
        database.removeListener(BaseModelListener.this);
      }
    };
  }

  public void stateChanged(ChangeEvent e) {
    Set<Integer> before = ids;
    ids = Collections15.hashSet();
    for (Issue issue : database.getIssues())
      if (issue.getId() != null && ids.add(issue.getId()) && e != null) {
        if (before.contains(issue.getId()))
          itemChanged(query, issue);
        else
          itemAdded(query, issue);
      }
    if (e != null && !ids.containsAll(before))
      itemRemoved(query, null, null);
  }

  public abstract boolean itemAdded(Query context, Issue item);

  public abstract boolean itemChanged(Query context, Issue item);

  public abstract boolean itemRemoved(Query context, Issue item, Issue source);
}
