/*
 * A connection-check failure that carries only a message.
 */
package app.bugzilla;

class TaskFailedException extends ConnectionCheckException {
  TaskFailedException(String message) {
    super(message);
  }
}
