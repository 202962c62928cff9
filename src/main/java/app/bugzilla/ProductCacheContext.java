/*
 * Minimal connection handle exposing a fixed connection and a status model. Properties are always
 * empty, the selection is null, and the callback and session setters do nothing. Only setStatus
 * has an effect, writing into the shared status model.
 */
package app.bugzilla;

import java.util.Map;

import org.almworks.util.Collections15;

class ProductCacheContext implements ConnectionHandle {
  private final ServerConnection connection;
  private final ValueModel statusHolder;

  public ProductCacheContext(ServerConnection connection, ValueModel statusHolder) {
    this.connection = connection;
    this.statusHolder = statusHolder;
  }

  public ServerConnection getConnection() {
    return connection;
  }

  public Map getProperties() {
    return Collections15.emptyMap();
  }

  public void setCallback(Selection callback) {
  }

  public Selection getSelection() {
    return null;
  }

  public ReadableValueModel getStatus() {
    return statusHolder;
  }

  public void setStatus(ConnectionStatus status) {
    statusHolder.setValue(status);
  }

  public void setSession(ServerConnection session) {
  }
}
