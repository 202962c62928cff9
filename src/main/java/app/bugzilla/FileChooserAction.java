package app.bugzilla;

import java.io.File;

class FileChooserAction implements ContextAction {
  final AttachmentPanel owner;

  FileChooserAction(AttachmentPanel m) {
    owner = m;
  }

  public void chooseFile(ActionContext control) {
    File curFile = owner.currentFile;
    // The chooser starts from the current file and the typed name.
    File file = FileChooser.choose(curFile, owner.fileNameField.getText(), 50000000L, owner.chooserOptions);
    // A cancelled choice returns null and leaves the current attachment unchanged.
    if (file != null)
      owner.attachFile(file);
  }
}
