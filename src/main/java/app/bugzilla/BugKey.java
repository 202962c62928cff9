package app.bugzilla;

/** A bug by id; a new bug (no id yet) by its store item. */
public final class BugKey {
  private final Object key;

  public BugKey(Issue issue) {
    key = issue.getId() != null ? issue.getId() : issue;
  }

  public boolean equals(Object o) {
    return o instanceof BugKey && ((BugKey) o).key.equals(key);
  }

  public int hashCode() {
    return key.hashCode();
  }

  public String toString() {
    return key instanceof Integer ? "#" + key : String.valueOf(key);
  }
}
