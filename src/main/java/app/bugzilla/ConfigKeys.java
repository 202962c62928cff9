package app.bugzilla;

/** Preference keys of the forms. */
final class ConfigKeys {
  static final String COMBO_ROW_COUNT = "newBug.comboRows";
  static final String STATUS_ROW_COUNT = "newBug.statusRows";

  private ConfigKeys() {
  }
}
