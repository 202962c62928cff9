/*
 * Bundles a scalar field link with the model keys and the text, item and order accessors built
 * from it. Each accessor is handed this model as its owner.
 */
package app.bugzilla;

import org.almworks.util.TypedKey;

class FieldModel {
  final ScalarFieldLink link;
  final ModelKey itemKey;
  final ModelKey orderKey;
  final StringFieldAccessor text;
  final TypedFieldAccessor item;
  final ComparableFieldAccessor order;

  FieldModel(ScalarFieldLink link) {
    this.link = link;
    itemKey = link.getModelKey();
    // Text-kind links get no order key; a link of any other kind orders by its item key.
    orderKey = link.getKind() == ValueKind.TEXT ? null : itemKey;
    text = new StringFieldAccessor(this, TypedKey.create("text"), itemKey);
    item = new TypedFieldAccessor(this, TypedKey.create("item"));
    order = new ComparableFieldAccessor(this, TypedKey.create("order"));
  }

  Model getModel() {
    return new Model(itemKey);
  }

  BnField getField() {
    return new BnField(new ColumnKey(link.getValueKind().getName()), null);
  }
}
