/*
 * Pairs a column key with its subtask fields; both are fixed at construction.
 */
package app.bugzilla;

class BnField {
  final ColumnKey column;
  private final SubtaskFields fields;

  BnField(ColumnKey column, SubtaskFields fields) {
    this.column = column;
    this.fields = fields;
  }

  ColumnKey getColumn() {
    return column;
  }

  SubtaskFields getFields() {
    return fields;
  }
}
