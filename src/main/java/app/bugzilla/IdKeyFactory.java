/*
 * An integer attribute key factory for "attachid" with the name "Number".
 */
package app.bugzilla;

class IdKeyFactory extends AttributeKeyFactory {
  IdKeyFactory(AttachmentMetadata owner, ConnectionContext context) {
    super("attachid", "Number", ValueType.INTEGER);
  }
}
