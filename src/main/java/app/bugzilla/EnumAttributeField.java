/*
 * A product field that declares its values as strings and offers a default value fixed at
 * construction.
 */
package app.bugzilla;

class EnumAttributeField extends ProductField implements DefaultValueProvider {
  private final Object defaultValue;

  EnumAttributeField(FieldMetadata project, String name, FieldId field, ValueKey searchKey, boolean virtual, ValueKey displayKey,
    ValueKey orderKey, Object defaultValue)
  {
    super(project, name, field);
    this.defaultValue = defaultValue;
  }

  protected void writeDetails(PropertyMap map) {
    // The value type is written by its enum name, STRING.
    map.put(FieldKeys.VALUE_TYPE, ValueType.STRING.name());
  }

  public Model getDefault() {
    // Returns a new Model around the stored default on each call. The default is whatever the
    // constructor received, null included.
    return new Model(defaultValue);
  }
}
