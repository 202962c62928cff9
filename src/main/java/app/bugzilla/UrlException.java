package app.bugzilla;

/** A connection's address is missing or malformed. */
public class UrlException extends Exception {
  public UrlException(String message) {
    super(message);
  }
}
