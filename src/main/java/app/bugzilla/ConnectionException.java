/*
 * The second constructor rewraps another ConnectorException, keeping its summary and details and
 * chaining it as the cause.
 */
package app.bugzilla;

class ConnectionException extends ConnectorException {
  ConnectionException(String summary, String details) {
    super(summary, details);
  }

  ConnectionException(ConnectorException cause) {
    super(cause.getSummary(), cause.getDetails(), cause);
  }
}
