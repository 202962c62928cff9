package app.bugzilla;

import java.io.File;

class FileChooserAction implements ContextAction {
  final AttachmentPanel owner;

  FileChooserAction(AttachmentPanel owner) {
    this.owner = owner;
  }

  public void chooseFile(ActionContext control) {
    // The chooser starts from the current file and the typed name.
    File file = FileChooser.choose(owner.currentFile, owner.fileNameField.getText(), AttachmentPanel.LIMIT, owner.chooserOptions);
    // A cancelled choice returns null and leaves the current attachment unchanged.
    if (file != null)
      owner.attachFile(file);
  }
}
