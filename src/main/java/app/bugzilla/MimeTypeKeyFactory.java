/*
 * Attribute key factory for the string attribute "type", headed "Content Type".
 */
package app.bugzilla;

class MimeTypeKeyFactory extends AttributeKeyFactory {
  MimeTypeKeyFactory(AttachmentMetadata owner, ConnectionContext context) {
    super("type", "Content Type", ValueType.STRING);
  }
}
