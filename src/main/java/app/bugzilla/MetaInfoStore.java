package app.bugzilla;

/** The comments of the bug in a Context (index 0 is the description). */
public class MetaInfoStore extends Store {
  public MetaInfoStore() {
    super("long_desc", true);
  }

  public Object get(Context context) {
    return context.getIssue().getComments();
  }
}
