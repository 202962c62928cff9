package app.bugzilla;

final class SettingsEvents {
  /** A value of the settings being edited changed. */
  static final Object UPDATED = "settings updated";

  private SettingsEvents() {
  }
}
