package app.bugzilla;

/** Performs the action registered (ActionMenu.register) under "ArtifactAction.RemoveComment". */
final class RemoveCommentAction {
  static final ArtifactAction INSTANCE = ActionMenu.slot("ArtifactAction.RemoveComment");
}
