/*
 * Defines the attachment description key as a string attribute named desc.
 */
package app.bugzilla;

class DescriptionKeyFactory extends AttributeKeyFactory {
  DescriptionKeyFactory(AttachmentMetadata owner, ConnectionContext context) {
    super("desc", "Description", ValueType.STRING);
  }
}
