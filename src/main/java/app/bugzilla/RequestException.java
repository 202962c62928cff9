/*
 * Unchecked request error for one of two cases: the session ended while the caller was waiting, or
 * a ConnectionException occurred, whose description becomes the message.
 */
package app.bugzilla;

class RequestException extends RuntimeException {
  RequestException() {
    super("The connection's session ended while waiting for it");
  }

  RequestException(ConnectionException cause) {
    super(cause.getDescription(), cause);
  }
}
