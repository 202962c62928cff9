/*
 * Carries a checked ConnectionException unchecked, with its description as the message.
 */
package app.bugzilla;

class RuntimeConnectionException extends RuntimeException {
  RuntimeConnectionException(ConnectionException cause) {
    super(cause.getDescription(), cause);
  }
}
