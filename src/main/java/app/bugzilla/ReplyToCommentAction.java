package app.bugzilla;

/** Performs the action registered (ActionMenu.register) under "ArtifactAction.ReplyToComment". */
final class ReplyToCommentAction {
  static final ArtifactAction INSTANCE = ActionMenu.slot("ArtifactAction.ReplyToComment");
}
