/*
 * Enum field for product filtering that can withhold its update value. allowEmpty is true except
 * when the constructor that takes it is given false. In that case getUpdateValue returns null
 * instead of the inherited value. createView builds the enum attribute field view from the
 * inherited settings, and createField returns that same kind of view.
 */
package app.bugzilla;

import java.util.Map;

public class ProductFilterField extends EnumField {
  private final boolean allowEmpty;

  public ProductFilterField(FieldMetadata metadata, FieldId field, String name, ValueKey fakeKey, ValueKey objectKey, boolean withValues, boolean collectValues) {
    // The key-based form always allows empty values.
    super(metadata, field, name, fakeKey, objectKey, objectKey, withValues, null, collectValues);
    allowEmpty = true;
  }

  public ProductFilterField(FieldMetadata metadata, FieldId field, String name, boolean collectValues, String size, boolean withValues) {
    this(metadata, field, name, collectValues, size, true, withValues);
  }

  public ProductFilterField(FieldMetadata metadata, FieldId field, String name, boolean collectValues, String size, boolean allowEmpty, boolean withValues) {
    super(metadata, field, name, name, collectValues, size, withValues);
    this.allowEmpty = allowEmpty;
  }

  public EnumAttributeField createView() {
    return new EnumAttributeField(project, name, field,
      searchKey, virtual, displayKey, orderKey, defaultValue);
  }

  @Override
  public String getUpdateValue(ItemSnapshot oldItem, ItemUpdate update, FieldValues values) {
    // When allowEmpty is false, no update value is sent for this field whatever the item holds.
    return allowEmpty ? super.getUpdateValue(oldItem, update, values) : null;
  }

  public boolean matchesFilter(Map fieldConstraint, ItemModel itemModel) {
    // Filter matching is delegated to FieldUtil with this field's key against the whole constraint
    // map.
    return FieldUtil.matches(getKey(), fieldConstraint, itemModel);
  }

  @Override
  public ProductField createField() {
    return createView();
  }
}
