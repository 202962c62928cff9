package app.bugzilla;

import javax.swing.event.DocumentEvent;

class DocumentChangeAdapter extends DocumentListenerAdapter {
  final AttachmentPanel owner;

  DocumentChangeAdapter(AttachmentPanel owner) {
    this.owner = owner;
  }

  /**
   * Every edit of the file-name text is forwarded to the owning AttachmentPanel.
   */
  protected void onDocumentChanged(DocumentEvent e) {
    owner.onFileNameChanged();
  }
}
