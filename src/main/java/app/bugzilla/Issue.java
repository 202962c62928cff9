package app.bugzilla;

import java.util.*;

import org.almworks.util.Collections15;

/**
 * A bug in the local store: what the server last sent (null for a new bug not yet submitted) and
 * the local edits that wait for upload, by field or form name.
 */
public class Issue extends DbItem implements ItemVersion {
  private final Database database;
  private Integer id;
  private Bug bug;
  private final Map<String, List<String>> changes = new java.util.LinkedHashMap<>();
  /** Gives the store ids of items. */
  public static final KeyExtractor CONVERTOR = KeyExtractor.DEFAULT;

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

  /** The key problems and uploads are kept by: the bug's id. */
  public Integer getKey() {
    return getId();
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
    Values values = super.getValues();
    if (bug != null)
      for (Map.Entry<String, List<String>> e : bug.getValues().asMap().entrySet())
        values.set(e.getKey(), e.getValue());
    for (Map.Entry<String, List<String>> e : changes.entrySet())
      values.set(e.getKey(), e.getValue());
    if (bug != null) {
      // CC and group edits are kept in process_bug.cgi's form (newcc; removecc + cc; bit-GROUP)
      List<String> cc = Collections15.arrayList(bug.getValues().getList("cc"));
      List<String> groups = Collections15.arrayList(bug.getValues().getList("group"));
      for (Map.Entry<String, List<String>> e : changes.entrySet())
        if (e.getKey().startsWith("bit-")) {
          groups.remove(e.getKey().substring(4));
          if ("1".equals(e.getValue().get(0)))
            groups.add(e.getKey().substring(4));
        }
      if (changes.containsKey("newcc"))
        cc.addAll(changes.get("newcc"));
      if (changes.containsKey("removecc") && changes.containsKey("cc"))
        cc.removeAll(changes.get("cc"));
      values.set("cc", cc);
      values.set("group", groups);
      if (!bug.getComments().isEmpty())
        values.set(FieldId.DESCRIPTION.getName(), Collections15.arrayList(getComments().get(0).getText()));
    }
    return values;
  }

  public ItemHandle getHandle() {
    return () -> this;
  }

  public Issue getIssue() {
    return this;
  }

  /** The value under the key's id (a form name) as text; null if the bug has none. */
  public Value getValue(ModelKey key) {
    String text = getValues().getString(key.getId(), null);
    return text == null ? null : new Value(text);
  }

  /** The value under the key's id as the type asked for (see IssueSnapshot.convert). */
  public <T> T getModelValue(ModelKey key, Class<T> type) {
    return IssueSnapshot.convert(getValues().getList(key.getId()), type);
  }

  public <T> T getValue(ColumnKey column, Class<T> type) {
    return column.read(this, type);
  }

  public String getValue(FieldId field) {
    return getValues().get(field);
  }

  /** A field's first value by the ref's name: as text, or as a Boolean that is true for "1" and "true". */
  public <T> T get(ItemRef key, Class<T> type) {
    if (type == Item[].class) {
      List<Item> items = Collections15.arrayList();
      for (String text : getValues().getList(key.getName()))
        for (String name : text.split("\\s*,\\s*"))
          if (!name.trim().isEmpty())
            items.add(new Item(key.getName(), name.trim()));
      return type.cast(items.toArray(new Item[items.size()]));
    }
    String value = getValues().getString(key.getName(), null);
    return type.cast(type == Boolean.class && value != null ? (Object) Boolean.valueOf("1".equals(value) || "true".equals(value)) : value);
  }

  /** The server's comments with the local edits: deleted ones dropped, edited texts and private flags applied. */
  public synchronized List<Comment> getComments() {
    List<Comment> comments = Collections15.arrayList();
    List<String> deleted = changes.get("delete_comment");
    for (Comment c : bug == null ? Collections15.<Comment>emptyList() : bug.getComments()) {
      List<String> text = changes.get("comment_text_" + c.getId()), priv = changes.get("isprivate_" + c.getId());
      if (deleted == null || !deleted.contains(c.getId()))
        comments.add(text == null && priv == null ? c : new Comment(c.getId(), c.getIndex(), c.getAuthor(), c.getDate(),
          text == null ? c.getText() : text.get(0), priv == null ? c.isPrivate() : "1".equals(priv.get(0))));
    }
    return comments;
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
