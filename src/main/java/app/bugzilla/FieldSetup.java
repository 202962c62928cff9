/*
 * Filler that describes a link attribute whose id and display name come from the constructor. It
 * references the metadata's enumType, so each instance describes one field that refers to that
 * type.
 */
package app.bugzilla;

class FieldSetup implements Filler {
  final String attributeName;
  final String label;
  final FieldMetadata metadata;

  FieldSetup(FieldMetadata metadata, String attributeName, String label) {
    this.metadata = metadata;
    this.attributeName = attributeName;
    this.label = label;
  }

  public void fill(FieldMap fields) {
    fields.put(FieldKeys.KIND, EntityKinds.ATTRIBUTE);
    fields.put(FieldKeys.ID, attributeName);
    fields.put(FieldKeys.NAME, label);
    fields.put(FieldKeys.VALUE_TYPE, ValueTypes.LINK);
    fields.put(FieldKeys.REFERENCE, metadata.enumType);
  }
}
