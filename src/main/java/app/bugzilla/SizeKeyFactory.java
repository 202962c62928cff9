/*
 * Attribute key factory for an integer "size" attribute labelled "Size".
 */
package app.bugzilla;

class SizeKeyFactory extends AttributeKeyFactory {
  SizeKeyFactory(AttachmentMetadata owner, ConnectionContext context) {
    super("size", "Size", ValueType.INTEGER);
  }
}
