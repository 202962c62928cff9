/*
 * A STRING attribute key factory for the "url" attribute, labelled Local File.
 */
package app.bugzilla;

class LocalPlacementKeyFactory extends AttributeKeyFactory {
  LocalPlacementKeyFactory(AttachmentMetadata owner, ConnectionContext context) {
    super("url", "Local File", ValueType.STRING);
  }
}
