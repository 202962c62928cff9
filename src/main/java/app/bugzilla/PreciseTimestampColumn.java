/*
 * Declares a TIMESTAMP column bound to the precise-timestamp field id under the name
 * "precise_timestamp"; both its text and its value are always null.
 */
package app.bugzilla;

public class PreciseTimestampColumn extends BaseColumn {
  public PreciseTimestampColumn(FieldMetadata field) {
    super(field, FieldId.PRECISE_TIMESTAMP, "precise_timestamp", ColumnKind.TIMESTAMP, true, false, false);
  }

  @Override
  public String getText(Bug bug, ColumnContext columnContext, BugContext bugContext) {
    return null;
  }

  @Override
  public Object getValue(Cell cell, BugContext ctx) {
    return null;
  }
}
