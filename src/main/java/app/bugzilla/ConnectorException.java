package app.bugzilla;

/**
 * A failure to talk to the server. The summary is a short line, the details say more; the user
 * message is what a dialog shows.
 */
public class ConnectorException extends Exception {
  private final String summary;

  public ConnectorException(String summary, String details, Throwable cause) {
    super(details == null ? summary : details, cause);
    this.summary = summary;
  }

  public ConnectorException(String summary, String details) {
    this(summary, details, null);
  }

  public String getSummary() {
    return summary;
  }

  public String getDetails() {
    return getMessage();
  }

  public String getDescription() {
    return summary.equals(getMessage()) ? summary : summary + ": " + getMessage();
  }

  public String getUserMessage() {
    return getDescription();
  }

  public String getShortMessage() {
    return summary;
  }
}
