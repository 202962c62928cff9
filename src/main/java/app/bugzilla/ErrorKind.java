/*
 * Fixed set of error kinds, each carrying a message. The private constructor limits it to these
 * two constants.
 */
package app.bugzilla;

public class ErrorKind {
  private String message;

  public static final ErrorKind ACCESS_DENIED = new ErrorKind("access is denied");
  public static final ErrorKind BUG_NOT_FOUND = new ErrorKind("bug is not found");

  private ErrorKind(String message) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }

  @Override
  public String toString() {
    // The message is also the string form, so logging a kind prints its message.
    return getMessage();
  }
}
