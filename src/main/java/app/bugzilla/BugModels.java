package app.bugzilla;

import java.util.Map;

import org.almworks.util.Collections15;

final class BugModels {
  private static final Map<Connection, BugModel2> models = Collections15.hashMap();

  static synchronized BugModel2 modelFor(Connection connection) {
    return models.computeIfAbsent(connection, c -> new BugModel2());
  }

  static BugModel2 modelFor(BugRow row) {
    return row == null ? null : modelFor(row.getConnection());
  }

  static BugModel2 modelFor(ItemRef ref) {
    Object item = ref.getItem();
    return item instanceof BugRow ? modelFor((BugRow) item) : item instanceof Issue ? modelFor(((Issue) item).getConnection()) : null;
  }
}
