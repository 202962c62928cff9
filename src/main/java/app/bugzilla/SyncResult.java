/*
 * Records the outcome of uploading one bug: its upload item, the ConnectorException if the upload
 * failed, and the collections that hold it as pending. finish unlocks the item in every case, but
 * removes it from pending only when there is no error. reset clears the error, so a later finish
 * treats the bug as uploaded.
 */
package app.bugzilla;

/** What the upload of one bug came to. */
public class SyncResult implements ErrorEntry {
  private final UploadItem item;
  private ConnectorException error;
  private final ItemCollections items;

  public SyncResult(UploadItem item, ConnectorException error, ItemCollections items) {
    this.item = item;
    this.error = error;
    this.items = items;
  }

  public BugKey getKey() {
    return item.getKey();
  }

  public ConnectorException getError() {
    return error;
  }

  public void reset() {
    error = null;
  }

  public void finish() {
    item.setLocked(false);
    if (error == null)
      items.getPending().remove(item);
  }

  public String getMessage() {
    return toString();
  }

  public String toString() {
    return "Bug " + getKey() + (error == null ? " uploaded" : " not uploaded: " + error.getShortMessage());
  }
}
