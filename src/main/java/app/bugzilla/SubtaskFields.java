package app.bugzilla;

/** A subtask is closed when it has a resolution. */
class SubtaskFields {
  final ColumnKey closed = new ColumnKey(FieldId.RESOLUTION.getName());
  final ColumnKey estimate = new ColumnKey(FieldId.TOTAL_ESTIMATE.getName());
}
