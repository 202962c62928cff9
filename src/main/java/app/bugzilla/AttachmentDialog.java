/*
 * Builds the attach-file dialog from an AttachmentPanel holding file, description and content
 * type, with an AttachmentCommand as its OK action. buildAttachment turns the panel's state into a
 * FileAttachment, keeps it as the result and sets the command's enabled state to match. close
 * disposes the dialog's window and reports the attachment's display name in the status bar.
 */
package app.bugzilla;

import java.awt.Component;
import java.io.File;

import javax.swing.SwingUtilities;

public class AttachmentDialog {
  final AttachmentPanel panel = new AttachmentPanel(this);
  final AttachmentCommand command;
  private final AttachmentMetadata metadata;
  private FileAttachment result;

  AttachmentDialog(Context context) {
    metadata = new AttachmentMetadata(new ConnectionContext(context.getIssue().getConnection()));
    command = new AttachmentCommand(this, Strings.label("Attach"), panel, context, panel);
    // Runs the command's update once with no file, so its state matches the empty form before
    // anything is picked.
    command.update(null);
  }

  FileAttachment buildAttachment(AttachmentStore store) {
    File file = panel.currentFile;
    String description = panel.description.getText().trim();
    // Gives null unless the path is an existing regular file of at most LIMIT bytes and the
    // trimmed description is non-blank; for example, a 60,000,000-byte file exceeds LIMIT
    // (50,000,000) even with a description.
    result = file == null || !file.isFile() || file.length() > AttachmentPanel.LIMIT || description.isEmpty() ? null
      : new FileAttachment(metadata, file, file.getName(), description, panel.type.getText(), file.length());
    // Each rebuild re-evaluates enablement, so OK is enabled only while the current inputs make a
    // valid attachment.
    command.setEnabled(result != null);
    return result;
  }

  Object getResult() {
    return result;
  }

  static void close(ActionContext context, Object result) {
    // Precondition: the action source is a Component and the result is a FileAttachment, since
    // both are cast without a check.
    java.awt.Window window = SwingUtilities.getWindowAncestor((Component) context.getSource());
    if (window != null)
      window.dispose();
    ServiceLocator.get(MainWindow.class).setStatus(Strings.message("Attached " + ((FileAttachment) result).getDisplayName()
      + "; Synchronize uploads it"));
  }

  static final ArtifactAction ATTACH = new ArtifactAction() {
    public String getName() {
      return Strings.actionName("Attach File...");
    }

    public void perform(ActionParameters parameters) {
      AttachmentDialog dialog = new AttachmentDialog(parameters.getContext());
      DialogBuilder builder = ServiceLocator.get(DialogManager.class).createBuilder("attach");
      builder.setTitle(Strings.title("Attach File to " + parameters.getContext().getIssue()));
      builder.setContent(dialog.panel);
      builder.setOkAction(dialog.command);
      builder.addCancelAction();
      builder.setModal(true);
      builder.showWindow();
    }
  };
}
