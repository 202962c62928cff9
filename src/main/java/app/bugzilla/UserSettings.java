package app.bugzilla;

/** Settings a connection learns, kept in its configuration as "section.key". */
final class UserSettings {
  private UserSettings() {
  }

  static void setBoolean(Configuration config, String section, String key, boolean value) {
    config.setBoolean(section + "." + key, value);
  }
}
