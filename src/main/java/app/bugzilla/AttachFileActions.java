package app.bugzilla;

/** Performs the action registered (ActionMenu.register) under "ArtifactAction.AttachFile". */
final class AttachFileActions {
  static final ArtifactAction ATTACH_FILE = ActionMenu.slot("ArtifactAction.AttachFile");
}
