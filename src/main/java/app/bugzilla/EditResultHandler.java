/*
 * Receives an editor's outcome: whether it was confirmed, the resulting value, and whether the
 * value changed.
 */
package app.bugzilla;

public interface EditResultHandler {
  void onResult(boolean confirmed, String realValue, boolean changed, EditorHelper helper);
}
