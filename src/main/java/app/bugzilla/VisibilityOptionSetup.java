/*
 * Filler that describes the "visibilityOption" link attribute, named "Visibility Option", with the
 * spec's optionType as its reference target. OptionVisibilitySetup references typeEntity instead.
 */
package app.bugzilla;

class VisibilityOptionSetup implements Filler {
  final CustomFieldSource source;
  final CustomFieldSpec spec;

  VisibilityOptionSetup(CustomFieldSpec spec, CustomFieldSource source) {
    this.spec = spec;
    this.source = source;
  }

  public void fill(FieldMap fields) {
    fields.put(FieldKeys.KIND, EntityKinds.ATTRIBUTE);
    fields.put(FieldKeys.ID, "visibilityOption");
    fields.put(FieldKeys.NAME, "Visibility Option");
    fields.put(FieldKeys.VALUE_TYPE, ValueTypes.LINK);
    fields.put(FieldKeys.REFERENCE, spec.optionType);
  }
}
