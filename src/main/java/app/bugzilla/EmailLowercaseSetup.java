/*
 * Filler that describes a text attribute with the id "email_lowercase". It sets only the kind, id
 * and value type, with no display name.
 */
package app.bugzilla;

class EmailLowercaseSetup implements Filler {
  final FieldMetadata metadata;

  EmailLowercaseSetup(FieldMetadata metadata) {
    this.metadata = metadata;
  }

  public void fill(FieldMap fields) {
    fields.put(FieldKeys.KIND, EntityKinds.ATTRIBUTE);
    fields.put(FieldKeys.ID, "email_lowercase");
    fields.put(FieldKeys.VALUE_TYPE, ValueTypes.TEXT);
  }
}
