package app.bugzilla;

/** How far a task has come. */
public interface TaskResult {
  double getProgress();

  String getActivity();

  void addListener(Runnable listener);
}
