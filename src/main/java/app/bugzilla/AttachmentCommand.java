/*
 * Action that adds an attachment built by the dialog to the bug model found in the context, then
 * closes the dialog with its result. updateState points the store at the request source and
 * rebuilds the attachment from it.
 */
package app.bugzilla;

class AttachmentCommand extends BaseAction {
  final AttachmentStore attachmentStore;
  final Context context;
  final ComponentHolder attachmentSource;
  final AttachmentDialog dialog;

  AttachmentCommand(AttachmentDialog dialog, String text, AttachmentStore attachmentStore, Context context, ComponentHolder attachmentSource) {
    super(text);

    this.dialog = dialog;
    this.attachmentStore = attachmentStore;
    this.context = context;
    this.attachmentSource = attachmentSource;
  }

  protected void updateState(UpdateRequest request) {
    attachmentStore.setSource(request.getSource());
    dialog.buildAttachment(attachmentStore);
  }

  /**
   * Throws ActionException when the context has no bug model. The store is committed before the
   * attachment is built and added, and the dialog is closed last.
   */
  protected void perform(ActionContext actionContext) {
    BugModel model = BugModel.fromContext(context);
    if (model == null) {
      throw new ActionException("no attachments key");
    }
    attachmentStore.commit();
    model.addAttachment(dialog.buildAttachment(attachmentStore), context);
    AttachmentDialog.close(new ComponentActionContext(attachmentSource.getComponent()), dialog.getResult());
  }
}
