/*
 * Field names under which an attachment's file name, submitter, date, content type and size are
 * stored.
 */
package app.bugzilla;

final class AttachmentKeys {
  static final String FILE_NAME = "filename";
  static final String SUBMITTER = "attacher";
  static final String DATE = "date";
  static final String TYPE = "type";
  static final String SIZE = "size";
}
