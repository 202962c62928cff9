package app.bugzilla;

/** The columns computed fields use: the total estimate, and the subtasks (dependson) it sums. */
class ColumnContext {
  static final ColumnContext INSTANCE = new ColumnContext();
  final AttributeKey totalEstimate = new AttributeKey("total_estimate");
  final BnField subtasks = new BnField(new ColumnKey(FieldId.DEPENDS_ON.getName()), new SubtaskFields());
}
