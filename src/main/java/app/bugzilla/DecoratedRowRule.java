package app.bugzilla;

class DecoratedRowRule extends ScalarFieldLink {
  final FieldMetadata metadata;

  DecoratedRowRule(FieldMetadata metadata, FieldMetadata project, FieldId field, String rowName, boolean required, boolean hidden, boolean editable2) {
    super(project, field, rowName, required, hidden, editable2);
    this.metadata = metadata;
  }

  @Override
  public void decorateRow(FieldMap fields, EditRow panel) {
    super.decorateRow(fields, panel);
    LinkUtil.addKey(fields, getModelKey());
  }
}
