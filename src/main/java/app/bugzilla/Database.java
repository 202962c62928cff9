package app.bugzilla;

import java.util.*;

import javax.swing.SwingUtilities;
import javax.swing.event.*;

import org.almworks.util.Collections15;

/** The local store of one connection: its bugs, in memory, with their local edits. */
public class Database {
  private final Connection connection;
  private final Map<Integer, Issue> byId = new java.util.TreeMap<>();
  private final List<Issue> created = Collections15.arrayList();
  private final List<ChangeListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();
  private final DatabaseSession session = new DatabaseSession(this);

  public Database(Connection connection) {
    this.connection = connection;
  }

  public Connection getConnection() {
    return connection;
  }

  /** The connection's item store: the server's metadata as items. */
  public DatabaseSession getSession() {
    return session;
  }

  /** Runs a store change on the write thread and waits for it, then after. */
  public static void write(int priority, Runnable task, Runnable after) {
    Threads.write(task);
    after.run();
  }

  public static void submit(int priority, Runnable task) {
    Threads.submit(task);
  }

  public static boolean sameKey(ModelKey a, ModelKey b) {
    return a == null ? b == null : a.equals(b);
  }

  /** All bugs: the downloaded ones by id, then the new ones. */
  public synchronized List<Issue> getIssues() {
    List<Issue> all = Collections15.arrayList(byId.values());
    all.addAll(created);
    return all;
  }

  public synchronized Issue getIssue(int id) {
    return byId.get(id);
  }

  /** A new bug, kept locally until it is submitted. */
  public Issue createIssue() {
    Issue issue = new Issue(this, null);
    synchronized (this) {
      created.add(issue);
    }
    fireChanged();
    return issue;
  }

  public void removeIssue(Issue issue) {
    synchronized (this) {
      created.remove(issue);
      if (issue.getId() != null)
        byId.remove(issue.getId());
    }
    fireChanged();
  }

  /** Stores what the server sent for a bug, keeping its local edits. A bug it refused is not stored. */
  public Issue update(Bug bug) {
    if (bug.getError() != null)
      return getIssue(bug.getId());
    Issue issue;
    synchronized (this) {
      issue = byId.get(bug.getId());
      if (issue == null)
        byId.put(bug.getId(), issue = new Issue(this, bug.getId()));
      issue.setBug(bug);
    }
    fireChanged();
    return issue;
  }

  /** A new bug got its server id. */
  public void submitted(Issue issue, int id) {
    synchronized (this) {
      created.remove(issue);
      issue.setId(id);
      byId.put(id, issue);
    }
    fireChanged();
  }

  public void addListener(ChangeListener listener) {
    listeners.add(listener);
  }

  public void removeListener(ChangeListener listener) {
    listeners.remove(listener);
  }

  /** Tells the listeners, on the event thread, that bugs or edits changed. */
  public void fireChanged() {
    SwingUtilities.invokeLater(() -> {
      ChangeEvent event = new ChangeEvent(this);
      for (ChangeListener l : listeners)
        l.stateChanged(event);
    });
  }
}
