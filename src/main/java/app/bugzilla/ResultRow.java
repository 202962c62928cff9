/*
 * One bug found by a search, shown as a table row. CONVERTOR resolves the seven FIELDS values into
 * the first seven of the eight columns. The row's key combines the holder's key with the bug id,
 * so the same bug in two holders gets distinct keys.
 */
package app.bugzilla;

import java.util.Arrays;
import java.util.function.Function;

final class ResultRow implements BugRow, Candidate {
  static final String[] COLUMNS = {"ID", "Summary", "Status", "Resolution", "Product", "Component", "Assigned To", "Local"};
  static final String[] FIELDS = {"bug_id", "short_desc", "bug_status", "resolution", "product", "component", "assigned_to"};
  private static final ValueGetter VALUES = new ResolvedValueProvider(new BugModels());
  /** The resolved values of FIELDS, then whether the local store has the bug. */
  static final Function<ResultRow, Object[]> CONVERTOR = row -> {
    Object[] cells = new Object[COLUMNS.length];
    for (int i = 0; i < FIELDS.length; i++)
      cells[i] = VALUES.getValue(new ItemRef(row, FIELDS[i]));
    // The last column index, one past the FIELDS values, holds "yes" when the connection's local
    // store already has a bug with this id.
    cells[FIELDS.length] = row.getConnection().getDatabase().getIssue(row.getId()) != null ? "yes" : "";
    return cells;
  };
  final BugModelHolder owner;
  final Bug bug;

  ResultRow(BugModelHolder owner, Bug bug) {
    this.owner = owner;
    this.bug = bug;
  }

  Integer getId() {
    return bug.getId();
  }

  public Object getKey() {
    return Arrays.asList(owner.key, bug.getId());
  }

  public Object getOwnerKey() {
    return owner.key;
  }

  public Connection getConnection() {
    return owner.search.getConnection();
  }

  public Values getValues() {
    return bug.getValues();
  }
}
