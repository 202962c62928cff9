/*
 * Checked exception carrying a message and the cause that triggered it.
 */
package app.bugzilla;

class ModelException extends Exception {
  ModelException(String message, Throwable cause) {
    super(message, cause);
  }
}
