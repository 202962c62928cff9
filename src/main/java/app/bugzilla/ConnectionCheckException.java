/*
 * A checked exception that carries only a message.
 */
package app.bugzilla;

class ConnectionCheckException extends Exception {
  ConnectionCheckException(String message) {
    super(message);
  }
}
