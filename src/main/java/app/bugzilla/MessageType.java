/*
 * Two fixed message kinds, PROGRESS and ERROR; the private constructor allows no other instances.
 */
package app.bugzilla;

final class MessageType implements QueryInfo {
  static final MessageType PROGRESS = new MessageType();
  static final MessageType ERROR = new MessageType();

  private MessageType() {
  }
}
