/*
 * Describes how a custom field's values are stored, and registers its order and visibility
 * attributes in the source's schema.
 */
package app.bugzilla;

/** How a custom field's values are kept: ordered option items with visibility links. */
public class CustomFieldSpec {
  public final String typeEntity = FieldKeys.CUSTOM_FIELD;
  public final String optionType = "customFieldOption";
  public final AttributeKey valueKey = FieldKeys.FIELD;
  public final AttributeKey orderKey;
  public final AttributeKey visibilityKey;
  public final AttributeKey optionVisibilityKey;

  public CustomFieldSpec(CustomFieldSource source) {
    // Each setup receives this spec while the keys assigned after it are still null.
    orderKey = source.schema.register("order", new OrderSetup(this, source));
    visibilityKey = source.schema.register("visibilityOption", new VisibilityOptionSetup(this, source));
    optionVisibilityKey = source.schema.register("optionVisibilityField", new OptionVisibilitySetup(this, source));
  }
}
