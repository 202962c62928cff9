/*
 * Binds a form's new comment to the issue's values. install registers this object in the context
 * under "#comment", and get fetches it back. getValue returns a styled document that starts with
 * the issue's text value and writes each edit back to it while life lasts. setPrivate stores "1"
 * in the privacy field or clears it with null.
 */
package app.bugzilla;

import javax.swing.event.DocumentEvent;
import javax.swing.text.DefaultStyledDocument;

import org.almworks.util.detach.Lifespan;

/** The comment a form's context writes: its text field and its privacy field (post_bug.cgi). */
class CommentExtension implements CommentKey {
  private final FieldId text;
  private final String privacy;

  CommentExtension(FieldId text, String privacy) {
    this.text = text;
    this.privacy = privacy;
  }

  static CommentExtension get(Context context) {
    return (CommentExtension) context.getRegistry().getField("#comment");
  }

  void install(Context context) {
    context.register("#comment", this);
  }

  CommentKey getCommentKey() {
    return this;
  }

  public Object getValue(Lifespan life, final Context context, Class<?> modelClass) {
    final DefaultStyledDocument doc = new DefaultStyledDocument();
    // An issue that has no text value yet starts from an empty document.
    DocumentUtil.setText(doc, context.getIssue().getValues().getString(text.getName(), ""));
    DocumentUtil.addListener(life, doc, new DocumentListener() {
      protected void onChange(DocumentEvent e) {
        context.getIssue().setValue(text.getName(), EditableStore.text(doc));
      }
    });
    // The caller must ask for a class that the styled document fits, or the cast throws.
    return modelClass.cast(doc);
  }

  public void setPrivate(Context context, boolean isPrivate) {
    context.getIssue().setValue(privacy, isPrivate ? "1" : null);
  }
}
