package app.bugzilla;

/** Performs the action registered (ActionMenu.register) under "ArtifactAction.EditComment". */
final class EditCommentAction {
  static final ArtifactAction INSTANCE = ActionMenu.slot("ArtifactAction.EditComment");
}
