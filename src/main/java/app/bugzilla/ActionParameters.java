package app.bugzilla;

/** What an ArtifactAction acts on: the bug's Context and, for comment actions, the comment. */
public final class ActionParameters {
  private final Context context;
  private final Comment comment;

  public ActionParameters(Context context, Comment comment) {
    this.context = context;
    this.comment = comment;
  }

  public Context getContext() {
    return context;
  }

  public Comment getComment() {
    return comment;
  }
}
