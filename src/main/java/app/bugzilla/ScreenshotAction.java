package app.bugzilla;

/** Performs the action registered (ActionMenu.register) under "Tools.Screenshot". */
final class ScreenshotAction {
  static final ArtifactAction INSTANCE = ActionMenu.slot("Tools.Screenshot");
}
