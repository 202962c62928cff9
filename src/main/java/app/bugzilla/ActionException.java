/*
 * Unchecked exception carrying only a message, as thrown by ActionContext.lookup for an unknown
 * role.
 */
package app.bugzilla;

class ActionException extends RuntimeException {
  ActionException(String message) {
    super(message);
  }
}
