/*
 * Read access to one comment's privacy, text and number.
 */
package app.bugzilla;

public interface CommentInfo {
  Boolean getPrivate();

  String getText();

  int getNumber();
}
