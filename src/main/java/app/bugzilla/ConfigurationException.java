/*
 * An unchecked exception that carries a message plus a separate title string.
 */
package app.bugzilla;

class ConfigurationException extends RuntimeException {
  private final String title;

  ConfigurationException(String message, String title) {
    super(message);
    this.title = title;
  }

  String getTitle() {
    return title;
  }
}
