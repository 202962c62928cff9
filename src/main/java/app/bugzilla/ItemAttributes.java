/*
 * Gathers the keys of an item's type, connection, display name and unique key in one place.
 */
package app.bugzilla;

final class ItemAttributes {
  static final AttributeKey TYPE = FieldKeys.KIND;
  static final AttributeKey CONNECTION = FieldKeys.CONNECTION;
  static final AttributeKey DISPLAY_NAME = FieldKeys.NAME;
  static final AttributeKey UNIQUE_KEY = new AttributeKey("uniqueKey");

  private ItemAttributes() {
  }
}
