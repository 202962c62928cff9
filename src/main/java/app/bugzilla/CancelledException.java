/*
 * A ConnectorException titled "Cancelled" with no details, optionally wrapping a cause.
 */
package app.bugzilla;

public class CancelledException extends ConnectorException {
  public CancelledException() {
    this(null);
  }

  public CancelledException(Throwable cause) {
    super("Cancelled", null, cause);
  }
}
