package app.bugzilla;

/** The stored settings of one connection. */
public interface ConnectionConfig {
  String getSetting(String key, String defaultValue);
}
