/*
 * Gives access to the selected comment and to the type of its value.
 */
package app.bugzilla;

public interface SettingsView {
  Comment getSelectedComment();

  CommentInfo getValueType();
}
