/*
 * Queues deletion of the comment selected in the panel as a change on the bug, then detaches.
 */
package app.bugzilla;

import org.almworks.util.detach.Detach;

class DeleteCommentHandler implements Runnable {
  private final SettingsView panel;
  private final Context context;
  private final Detach detach;

  DeleteCommentHandler(DeleteCommentAction action, FormRegistry forms, SettingsView panel, FormAccessor accessor, Context context,
    Detach detach)
  {
    this.panel = panel;
    this.context = context;
    this.detach = detach;
  }

  public void run() {
    // Needs a selected comment; the change is named delete_comment and carries that comment's id.
    context.getIssue().addChange("delete_comment", panel.getSelectedComment().getId());
    detach.detach();
  }
}
