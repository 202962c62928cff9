package app.bugzilla;

class AttachmentCommand extends BaseAction {
  final AttachmentStore attachmentStore;
  final Context attachmentKey;
  final ComponentHolder attachmentSource;
  final AttachmentDialog bugContext;

  AttachmentCommand(AttachmentDialog bugContext, String text, AttachmentStore attachmentStore, Context attachmentKey, ComponentHolder attachmentSource) {
    super(text);

    this.bugContext = bugContext;
    this.attachmentStore = attachmentStore;
    this.attachmentKey = attachmentKey;
    this.attachmentSource = attachmentSource;
  }

  /**
   * Each state update points the store at the request source and rebuilds the attachment from it.
   */
  protected void updateState(UpdateRequest edt) {
    attachmentStore.setSource(edt.getSource());
    bugContext.buildAttachment(attachmentStore);
  }

  protected void perform(ActionContext connection) {
    BugModel model = BugModel.fromContext(attachmentKey);
    if (model == null) {
      throw new ActionException("no attachments key");
    }
    // The commit comes before the attachment is built and added. The dialog closes only after the
    // model has the attachment.
    attachmentStore.commit();
    model.addAttachment(bugContext.buildAttachment(attachmentStore), attachmentKey);
    AttachmentDialog.close(new ComponentActionContext(attachmentSource.getComponent()), bugContext.getResult());
  }
}
