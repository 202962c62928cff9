/*
 * Filler that describes an integer attribute with the id "order" and no display name. OrderSetup
 * uses the same id but also sets the name.
 */
package app.bugzilla;

class OrderFieldSetup implements Filler {
  final FieldMetadata metadata;

  OrderFieldSetup(FieldMetadata metadata) {
    this.metadata = metadata;
  }

  public void fill(FieldMap fields) {
    fields.put(FieldKeys.KIND, EntityKinds.ATTRIBUTE);
    fields.put(FieldKeys.ID, "order");
    fields.put(FieldKeys.VALUE_TYPE, ValueTypes.INTEGER);
  }
}
