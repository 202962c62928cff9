package app.bugzilla;

import java.util.TimeZone;

/** Stores the time zone shown in the settings page as its serverTimezone. */
class TimezoneUpdater {
  TimezoneUpdater(ConnectionSettingsPanel panel) {
    Object zone = panel.timezoneField.getSelectionModel().getSelectedItem();
    if (zone instanceof TimeZone)
      panel.settings.setString("serverTimezone", ((TimeZone) zone).getID());
  }
}
