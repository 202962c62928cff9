package app.bugzilla;

import javax.swing.event.DocumentEvent;

class DocumentChangeAdapter extends DocumentListenerAdapter {
  final AttachmentPanel owner;

  DocumentChangeAdapter(AttachmentPanel connectionpanel) {
    owner = connectionpanel;
  }

  /**
   * Every edit of the file-name text is forwarded to the owning AttachmentPanel.
   */
  protected void onDocumentChanged(DocumentEvent documentevent) {
    owner.onFileNameChanged();
  }
}
