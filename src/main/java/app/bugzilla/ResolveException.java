package app.bugzilla;

/** An id resolves to no bug, or to several; the message says which. */
public class ResolveException extends RuntimeException {
  public ResolveException(String message) {
    super(message);
  }
}
