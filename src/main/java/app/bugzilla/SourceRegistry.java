package app.bugzilla;

/** The value sources of a connection by list name (e.g. "keyword"). */
public interface SourceRegistry {
  ValueSource getSource(String key);
}
