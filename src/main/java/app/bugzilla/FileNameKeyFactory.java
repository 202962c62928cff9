/*
 * Attribute key factory for a string-typed "filename" attribute labelled File Name; the owner and
 * context arguments go unused.
 */
package app.bugzilla;

class FileNameKeyFactory extends AttributeKeyFactory {
  FileNameKeyFactory(AttachmentMetadata owner, ConnectionContext context) {
    super("filename", "File Name", ValueType.STRING);
  }
}
