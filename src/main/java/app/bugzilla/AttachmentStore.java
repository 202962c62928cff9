/*
 * Takes the chosen source of an attachment, then commits that choice.
 */
package app.bugzilla;

public interface AttachmentStore {
  void setSource(Object file);

  void commit();
}
