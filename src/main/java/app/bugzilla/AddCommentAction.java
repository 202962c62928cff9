package app.bugzilla;

/** Performs the action registered (ActionMenu.register) under "ArtifactAction.AddComment". */
final class AddCommentAction {
  static final ArtifactAction INSTANCE = ActionMenu.slot("ArtifactAction.AddComment");
}
