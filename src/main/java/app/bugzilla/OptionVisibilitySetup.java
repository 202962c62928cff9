/*
 * Filler that describes the "optionVisibilityField" link attribute, named "Option Visibility
 * Field". Its reference target is the spec's typeEntity.
 */
package app.bugzilla;

class OptionVisibilitySetup implements Filler {
  final CustomFieldSource source;
  final CustomFieldSpec spec;

  OptionVisibilitySetup(CustomFieldSpec spec, CustomFieldSource source) {
    this.spec = spec;
    this.source = source;
  }

  public void fill(FieldMap fields) {
    fields.put(FieldKeys.KIND, EntityKinds.ATTRIBUTE);
    fields.put(FieldKeys.ID, "optionVisibilityField");
    fields.put(FieldKeys.NAME, "Option Visibility Field");
    fields.put(FieldKeys.VALUE_TYPE, ValueTypes.LINK);
    fields.put(FieldKeys.REFERENCE, spec.typeEntity);
  }
}
