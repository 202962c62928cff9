/*
 * Table column tied to one bug field; by default its text is the bug's value for that field, or
 * null when the value is absent.
 */
package app.bugzilla;

abstract class BaseColumn {
  final FieldId field;

  BaseColumn(FieldMetadata metadata, FieldId field, String name, ColumnKind kind, boolean visible, boolean sortable, boolean editable) {
    this.field = field;
  }

  public String getText(Bug bug, ColumnContext columns, BugContext context) {
    return bug.getValues().getString(field, null);
  }

  public abstract Object getValue(Cell cell, BugContext context);
}
