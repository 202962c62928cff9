package app.bugzilla;

/** Lets a long server call show what it does and stop when the user cancels. */
public interface ProgressMonitor {
  void checkCancelled() throws CancelledException;

  void setActivity(String activity);
}
