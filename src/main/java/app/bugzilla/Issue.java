package app.bugzilla;

import java.util.List;
import java.util.Map;

import org.almworks.util.Collections15;

/**
 * A bug in the local store: what the server last sent (null for a new bug not yet submitted) and
 * the local edits that wait for upload, by field or form name.
 */
public class Issue {
  private final Database database;
  private Integer id;
  private Bug bug;
  private final Map<String, List<String>> changes = new java.util.LinkedHashMap<>();

  Issue(Database database, Integer id) {
    this.database = database;
    this.id = id;
  }

  public Database getDatabase() {
    return database;
  }

  public Connection getConnection() {
    return database.getConnection();
  }

  /** The server's id, or null while the bug is new. */
  public synchronized Integer getId() {
    return id;
  }

  synchronized void setId(Integer id) {
    this.id = id;
  }

  public synchronized Bug getBug() {
    return bug;
  }

  synchronized void setBug(Bug bug) {
    this.bug = bug;
  }

  /** The values as the user sees them: the server's, with the local edits over them. */
  public synchronized Values getValues() {
    Values values = new Values();
    if (bug != null)
      for (Map.Entry<String, List<String>> e : bug.getValues().asMap().entrySet())
        values.set(e.getKey(), e.getValue());
    for (Map.Entry<String, List<String>> e : changes.entrySet())
      values.set(e.getKey(), e.getValue());
    return values;
  }

  public String getValue(FieldId field) {
    return getValues().get(field);
  }

  public synchronized List<Comment> getComments() {
    return bug == null ? Collections15.<Comment>emptyList() : bug.getComments();
  }

  /** Sets a local edit; an edit back to the server's value is dropped. */
  public void setValue(String name, String value) {
    setValues(name, value == null ? Collections15.<String>emptyList() : Collections15.arrayList(value));
  }

  public void setValues(String name, List<String> list) {
    synchronized (this) {
      List<String> server = bug == null ? null : bug.getValues().getList(name);
      if (server != null && bug.getValues().asMap().containsKey(name) && server.equals(list))
        changes.remove(name);
      else
        changes.put(name, Collections15.arrayList(list));
    }
    database.fireChanged();
  }

  /** Adds a value to a local edit that collects several, such as a new comment's parameters. */
  public void addChange(String name, String value) {
    synchronized (this) {
      List<String> list = changes.get(name);
      if (list == null)
        changes.put(name, list = Collections15.arrayList());
      list.add(value);
    }
    database.fireChanged();
  }

  public synchronized Map<String, List<String>> getChanges() {
    Map<String, List<String>> copy = new java.util.LinkedHashMap<>();
    for (Map.Entry<String, List<String>> e : changes.entrySet())
      copy.put(e.getKey(), Collections15.arrayList(e.getValue()));
    return copy;
  }

  public synchronized boolean hasChanges() {
    return !changes.isEmpty();
  }

  /** Drops the edits that were uploaded, keeping any made since. */
  public void clearChanges(Map<String, List<String>> uploaded) {
    synchronized (this) {
      for (Map.Entry<String, List<String>> e : uploaded.entrySet())
        if (e.getValue().equals(changes.get(e.getKey())))
          changes.remove(e.getKey());
    }
    database.fireChanged();
  }

  public String toString() {
    Integer id = getId();
    return (id == null ? "New" : "#" + id) + " " + getValues().getString(FieldId.SUMMARY, "");
  }
}
