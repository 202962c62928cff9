package app.bugzilla;

/**
 * Three named submit states (done, failed and in progress), each a shared instance of this
 * enum-like class.
 */
final class SubmitState extends NamedEnum {
  public static final SubmitState done = new SubmitState("DONE");
  public static final SubmitState failed = new SubmitState("FAILED");
  public static final SubmitState inProgress = new SubmitState("IN_PROGRESS");

  public SubmitState(String name) {
    super(name);
  }
}
