/*
 * Base for attribute-backed fields whose configuration lives under the metadata path
 * attribute/<attributeName>. The constructor builds the column key from that path's value by
 * calling the overridable getAttributeValue, which runs before subclass fields are set.
 * writeProperties records the type, attribute and field name, then asks the subclass for its
 * details.
 */
package app.bugzilla;

abstract class ProductField extends BaseField {
  protected final FieldMetadata metadata;
  private final String attributeName;
  private final FieldId field;
  public final AttributeKey column;

  public ProductField(FieldMetadata metadata, String attributeName, FieldId field) {
    this.attributeName = attributeName;
    this.field = field;
    assert metadata != null;
    this.metadata = metadata;
    column = createKey(getAttributeValue(null),
      new KeyCallback(this));
  }

  protected ConfigPath getAttribute() {
    return metadata.path.child("attribute").child(attributeName);
  }

  protected String getAttributeValue(String def) {
    ConfigPath base = getAttribute();
    // A non-null def selects a child path below the attribute; null reads the attribute node
    // itself.
    ConfigPath path = def == null ? base : base.child(def);
    return path.getValue();
  }

  protected void writeProperties(PropertyMap m) {
    m.put(FieldKeys.TYPE, FieldKind.ATTRIBUTE);
    m.put(FieldKeys.ATTRIBUTE, attributeName);
    m.put(FieldKeys.FIELD, FieldUtil.getName(field));
    writeDetails(m);
  }

  protected abstract void writeDetails(PropertyMap map);
}
