/*
 * Unchecked exception whose message is "unknown action " followed by the given id.
 */
package app.bugzilla;

public class UnknownActionException extends RuntimeException {
  public UnknownActionException(String id) {
    super("unknown action " + id);
  }
}
