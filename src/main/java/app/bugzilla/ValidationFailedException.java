package app.bugzilla;

/** A bug's values were refused; the message says why. */
public class ValidationFailedException extends Exception {
  public ValidationFailedException(String message) {
    super(message);
  }
}
