package app.bugzilla;

/** An action on the bug a viewer shows (and on one of its comments, where the parameters name one). */
public interface ArtifactAction {
  String getName();

  void perform(ActionParameters parameters);
}
