package app.bugzilla;

/** Stores an edited comment of a bug as local edits, which Synchronize uploads (process_bug.cgi). */
public interface QueryService {
  default void submit(String text, Boolean isPrivate, Context context, SettingsView view) {
    Comment comment = view.getSelectedComment();
    Issue issue = context.getIssue();
    if (!text.equals(comment.getText()))
      issue.setValue("comment_text_" + comment.getId(), text);
    if (isPrivate != null && isPrivate != comment.isPrivate())
      issue.setValue("isprivate_" + comment.getId(), isPrivate ? "1" : "0");
  }
}
