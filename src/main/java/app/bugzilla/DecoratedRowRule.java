/*
 * Scalar field link that lets the superclass decorate a row first and then adds its own model key
 * to the row's field map through LinkUtil.addKey.
 */
package app.bugzilla;

class DecoratedRowRule extends ScalarFieldLink {
  final FieldMetadata metadata;

  DecoratedRowRule(FieldMetadata metadata, FieldMetadata project, FieldId field, String rowName, boolean required, boolean hidden, boolean editable) {
    super(project, field, rowName, required, hidden, editable);
    this.metadata = metadata;
  }

  @Override
  public void decorateRow(FieldMap fields, EditRow panel) {
    super.decorateRow(fields, panel);
    LinkUtil.addKey(fields, getModelKey());
  }
}
