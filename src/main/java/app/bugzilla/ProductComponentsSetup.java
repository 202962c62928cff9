/*
 * Filler that describes the link-set attribute "productComponents". It sets only the kind, id and
 * value type, with no name or reference target.
 */
package app.bugzilla;

class ProductComponentsSetup implements Filler {
  final FieldMetadata metadata;

  ProductComponentsSetup(FieldMetadata metadata) {
    this.metadata = metadata;
  }

  public void fill(FieldMap fields) {
    fields.put(FieldKeys.KIND, EntityKinds.ATTRIBUTE);
    fields.put(FieldKeys.ID, "productComponents");
    fields.put(FieldKeys.VALUE_TYPE, ValueTypes.LINK_SET);
  }
}
