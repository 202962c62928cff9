/*
 * Filler that describes the decimal attribute "totalActualTime". It sets only the kind, id and
 * value type, with no display name.
 */
package app.bugzilla;

class TotalActualTimeSetup implements Filler {
  final FieldMetadata metadata;

  TotalActualTimeSetup(FieldMetadata metadata) {
    this.metadata = metadata;
  }

  public void fill(FieldMap fields) {
    fields.put(FieldKeys.KIND, EntityKinds.ATTRIBUTE);
    fields.put(FieldKeys.ID, "totalActualTime");
    fields.put(FieldKeys.VALUE_TYPE, ValueTypes.DECIMAL);
  }
}
