/*
 * A product field whose written details mark its value type as REFERENCE_LIST.
 */
package app.bugzilla;

class ListAttributeField extends ProductField {
  ListAttributeField(FieldMetadata project, String name, FieldId field) {
    super(project, name, field);
  }

  protected void writeDetails(PropertyMap map) {
    map.put(FieldKeys.VALUE_TYPE, ValueType.REFERENCE_LIST.name());
  }
}
