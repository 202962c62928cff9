/*
 * Gives access to the editor object behind an edit, handed to EditResultHandler with the result.
 */
package app.bugzilla;

public interface EditorHelper {
  Object getEditor();
}
