package app.bugzilla;

import java.awt.Color;
import java.util.Collections;

import javax.swing.JTextArea;

/** One comment of the bug in a Context, as the comment actions see it: a read-only view that follows it. */
class CommentsWidget implements SettingsView, CommentInfo {
  static final Color ERROR_COLOR = Color.RED;
  final Form form;
  final JTextArea view = new JTextArea(0, 50);
  private final Context context;
  private final String id;

  CommentsWidget(final Context context, Comment comment) {
    this.context = context;
    id = comment.getId();
    form = new Form(new ValueKey() {
      public Object getValue(Context c) {
        Comment current = getSelectedComment();
        return current == null ? Collections.emptyList() : Collections.singletonList(current);
      }

      public boolean hasValue(Context c) {
        return true;
      }
    });
    view.setLineWrap(true);
    new SelectedValueBinding(this).bind(context.getLifespan(), context, view);
  }

  public Comment getSelectedComment() {
    for (Comment c : context.getIssue().getComments())
      if (c.getId().equals(id))
        return c;
    return null;
  }

  public CommentInfo getValueType() {
    return this;
  }

  /** Known only where the user may see private comments. */
  public Boolean getPrivate() {
    return PrivacySupport.isSupported(context) ? getSelectedComment().isPrivate() : null;
  }

  public String getText() {
    return getSelectedComment().getText();
  }

  public int getNumber() {
    return getSelectedComment().getIndex();
  }
}
