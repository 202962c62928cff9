/*
 * Unchecked exception that checkCancelled throws to stop a cancelled sync.
 */
package app.bugzilla;

public class SyncCancelledException extends RuntimeException {
  public SyncCancelledException() {
    super("Synchronization cancelled");
  }
}
