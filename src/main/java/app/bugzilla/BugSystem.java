/*
 * Holds the state of one sync against a connection. There is one IssueBox per bug id, kept in
 * insertion order and handed out under the object's lock. A queue receives each box once its bug
 * is written to the database, and then an EmptyMarker when loading ends. Stale-data warnings are
 * logged and collected, and the stale-check flag is mirrored, negated, into the database session.
 */
package app.bugzilla;

import java.util.*;
import java.util.concurrent.*;

import org.almworks.util.*;

/** The bugs of one sync: a box per bug id, the server calls, the stale-data warnings. */
public class BugSystem {
  private final Connection connection;
  private final IBugzillaQueries queries;
  private final Map<Integer, IssueBox> boxes = new java.util.LinkedHashMap<>();
  private final List<StaleDataWarning> warnings = Collections15.arrayList();
  final BlockingQueue<Object> loaded = new LinkedBlockingQueue<>();
  private volatile boolean staleCheckPending;

  public BugSystem(Connection connection, IBugzillaQueries queries, boolean staleCheckPending) {
    this.connection = connection;
    this.queries = queries;
    this.staleCheckPending = staleCheckPending;
  }

  public Connection getConnection() {
    return connection;
  }

  public IBugzillaQueries getQueries() {
    return queries;
  }

  public boolean isStaleCheckPending() {
    return staleCheckPending;
  }

  public void setStaleCheckPending(boolean pending) {
    staleCheckPending = pending;
    // The session flag is the inverse of this one: clearing pending marks the session as
    // stale-checked.
    connection.getDatabase().getSession().staleChecked = !pending;
  }

  public synchronized IssueBox addBox(Integer id) {
    IssueBox box = boxes.get(id);
    // A box is created only for an unknown id, so repeated calls for one id return the same box.
    if (box == null)
      boxes.put(id, box = new IssueBox(this, id));
    return box;
  }

  public synchronized IssueBox getBox(Integer id) {
    return boxes.get(id);
  }

  public synchronized List<IssueBox> getBoxes() {
    // Returns a copy, so callers can iterate while other threads add boxes.
    return Collections15.arrayList(boxes.values());
  }

  public Issue getIssue(Integer id) {
    return id == null ? null : connection.getDatabase().getIssue(id);
  }

  public void beginUpdate() {
    connection.getDatabase().getSession().updated = System.currentTimeMillis();
  }

  void bugLoaded(IssueBox box, Bug bug) {
    connection.getDatabase().update(bug);
    // The database update comes first, so whoever takes the box from the queue finds the bug
    // already stored.
    loaded.add(box);
  }

  void loadingDone() {
    loaded.add(new EmptyMarker());
  }

  public void showStaleWarning(StaleDataWarning warning) {
    Log.warn(warning);
    synchronized (warnings) {
      warnings.add(warning);
    }
  }

  public List<StaleDataWarning> getWarnings() {
    synchronized (warnings) {
      return Collections15.arrayList(warnings);
    }
  }
}
