/*
 * Filler that describes an integer "order" attribute with the display name "Order". It sets the
 * same id as OrderFieldSetup but takes a custom-field spec and source instead of metadata.
 */
package app.bugzilla;

class OrderSetup implements Filler {
  final CustomFieldSource source;
  final CustomFieldSpec spec;

  OrderSetup(CustomFieldSpec spec, CustomFieldSource source) {
    this.spec = spec;
    this.source = source;
  }

  public void fill(FieldMap fields) {
    fields.put(FieldKeys.KIND, EntityKinds.ATTRIBUTE);
    fields.put(FieldKeys.ID, "order");
    fields.put(FieldKeys.NAME, "Order");
    fields.put(FieldKeys.VALUE_TYPE, ValueTypes.INTEGER);
  }
}
