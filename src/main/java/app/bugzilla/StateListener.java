package app.bugzilla;

/** Told when a submit task has finished, well or not. */
public abstract class StateListener {
  public static final StateListener NONE = new StateListener() {
    public void finished(SubmitTaskBase task) {
    }
  };

  public abstract void finished(SubmitTaskBase task);
}
