/*
 * Keeps one ConnectionBugModel per connection, created on first request. Lookups by row or item
 * reference resolve to their connection's model, or to null.
 */
package app.bugzilla;

import java.util.Map;

import org.almworks.util.Collections15;

final class BugModels {
  private static final Map<Connection, ConnectionBugModel> models = Collections15.hashMap();

  /**
   * Synchronized, so two threads cannot create two models for the same connection.
   */
  static synchronized ConnectionBugModel modelFor(Connection connection) {
    return models.computeIfAbsent(connection, c -> new ConnectionBugModel());
  }

  static ConnectionBugModel modelFor(BugRow row) {
    return row == null ? null : modelFor(row.getConnection());
  }

  static ConnectionBugModel modelFor(ItemRef ref) {
    Object item = ref.getItem();
    return item instanceof BugRow ? modelFor((BugRow) item) : item instanceof Issue ? modelFor(((Issue) item).getConnection()) : null;
  }
}
