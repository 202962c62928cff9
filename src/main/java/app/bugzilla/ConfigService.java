/*
 * Holds the Configuration it was built with; ROLE is the class object, used as its lookup key.
 */
package app.bugzilla;

class ConfigService {
  static final Object ROLE = ConfigService.class;
  private final Configuration settings;

  ConfigService(Configuration settings) {
    this.settings = settings;
  }

  Configuration getSettings() {
    return settings;
  }
}
