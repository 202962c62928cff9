/*
 * Holds a task's outcome, a result or an exception, and gives it back from get.
 */
package app.bugzilla;

final class RunResult {
  private final Object result;
  private final Exception error;

  private RunResult(Object result, Exception error) {
    this.result = result;
    this.error = error;
  }

  static RunResult of(Object result, Exception error) {
    return new RunResult(result, error);
  }

  /**
   * A ConnectorException is rethrown as a ConnectionException, either itself or wrapped; any other
   * error becomes an IllegalStateException; with no error the result is returned, which may be
   * null.
   */
  Object get() throws ConnectionException {
    if (error instanceof ConnectorException)
      throw error instanceof ConnectionException ? (ConnectionException) error : new ConnectionException((ConnectorException) error);
    if (error != null)
      throw new IllegalStateException(error);
    return result;
  }
}
