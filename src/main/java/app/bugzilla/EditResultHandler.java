package app.bugzilla;

public interface EditResultHandler {
  void onResult(boolean clear, String realValue, boolean changed, EditorHelper helper);
}
