/*
 * Single shared UI action that asks the user to confirm deleting the comment selected in a
 * settings view; the dialog shows that comment's text and passes confirmation to a
 * DeleteCommentHandler.
 */
package app.bugzilla;

import org.almworks.util.detach.Detach;

public class DeleteCommentAction extends CommentAction {
  /**
   * The private constructor makes this the only instance.
   */
  public static final UiAction instance = new DeleteCommentAction();

  private DeleteCommentAction() {
    super(Strings.localize("Delete Comment"), Icons.DELETE_COMMENT);
    setPresentation(PresentationKeys.TOOLTIP, "Remove selected comment");
  }

  @Override
  protected ConfirmDialog createDialog(DialogOwner dialogParent, Context actionContext, 
    final FormAccessor documentFormAccessor, FormRegistry forms, SettingsView panel, final Detach dialogDetach) 
  {
    // A comment must be selected when the dialog is built.
    final Comment comment = panel.getSelectedComment();
    // For example, index 3 gives the title "#3".
    String title = "#" + comment.getIndex();
    return ConfirmDialog.create(dialogParent, WindowLocator.findWindow(actionContext),
      title, comment.getText(), false, new DeleteCommentHandler(this, forms, panel, documentFormAccessor, actionContext, dialogDetach));
  }

}
