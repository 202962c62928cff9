/*
 * Declares the built-in attribute keys as shared constants, each an AttributeKey created once from
 * its string id, for the attributes of store items and of key definitions. Other code reads and
 * writes attributes through these instances and their ids, as FieldMetadata does for names and
 * ids.
 */
package app.bugzilla;

/** The built-in attributes of store items and of key definitions. */
public final class FieldKeys {
  public static final AttributeKey KIND = new AttributeKey("kind");
  public static final AttributeKey INSTANCE_KIND = new AttributeKey("instanceKind");
  /**
   * FieldMetadata uses this instance as its idAttribute.
   */
  public static final AttributeKey ID = new AttributeKey("id");
  /**
   * Its id string is FieldMetadata's nameKey.
   */
  public static final AttributeKey NAME = new AttributeKey("name");
  public static final AttributeKey TYPE = new AttributeKey("type");
  public static final AttributeKey VALUE_TYPE = new AttributeKey("valueType");
  public static final AttributeKey KEY_ATTRIBUTES = new AttributeKey("keyAttributes");
  public static final AttributeKey REFERENCE = new AttributeKey("reference");
  public static final AttributeKey REFERENT = new AttributeKey("referent");
  public static final AttributeKey SCOPE = new AttributeKey("scope");
  public static final AttributeKey EDIT_SCOPE = new AttributeKey("editScope");
  public static final AttributeKey COMPONENTS = new AttributeKey("components");
  public static final AttributeKey ATTRIBUTE = new AttributeKey("attribute");
  public static final AttributeKey FIELD = new AttributeKey("field");
  public static final AttributeKey PROVIDER = new AttributeKey("provider");
  public static final AttributeKey PROVIDER_KEY = new AttributeKey("providerKey");
  public static final AttributeKey PRODUCT_NAME = new AttributeKey("productName");
  public static final AttributeKey PRODUCT_VALUE = new AttributeKey("productValue");
  public static final AttributeKey CONNECTION = new AttributeKey("connection");
  public static final AttributeKey USER = new AttributeKey("user");
  public static final AttributeKey PRODUCT = new AttributeKey("product");
  public static final AttributeKey ORDER = new AttributeKey("order");
  public static final AttributeKey ACTIVE = new AttributeKey("active");
  public static final AttributeKey DATA = new AttributeKey("data");
  /**
   * A plain String, not a key: FieldMetadata passes it as the kind of the resolver it returns when
   * no FieldId is given, that is, for custom fields.
   */
  public static final String CUSTOM_FIELD = "customField";
}
