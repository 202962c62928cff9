/*
 * Defines the string attribute itemType, shown as "Item Type".
 */
package app.bugzilla;

class TypeKeyFactory extends AttributeKeyFactory {
  TypeKeyFactory(AttachmentMetadata owner, ConnectionContext context) {
    super("itemType", "Item Type", ValueType.STRING);
  }
}
