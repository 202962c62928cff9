package app.bugzilla;

/** A commit found that items it had locked were changed by another commit meanwhile. */
public class CollisionException extends RuntimeException {
  public CollisionException(String message) {
    super(message);
  }
}
