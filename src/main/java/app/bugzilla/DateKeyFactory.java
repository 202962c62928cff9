/*
 * Defines the attachment date key as a string attribute named date.
 */
package app.bugzilla;

class DateKeyFactory extends AttributeKeyFactory {
  DateKeyFactory(AttachmentMetadata owner, ConnectionContext context) {
    super("date", "Date", ValueType.STRING);
  }
}
