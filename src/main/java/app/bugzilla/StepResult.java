package app.bugzilla;

/** ConnectionTask's names for the results of a step: the SubmitState values. */
final class StepResult {
  static final SubmitState OK = SubmitState.done;
  static final SubmitState FAILED = SubmitState.failed;
  static final SubmitState RUNNING = SubmitState.inProgress;

  private StepResult() {
  }
}
