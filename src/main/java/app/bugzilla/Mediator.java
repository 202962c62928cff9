package app.bugzilla;

/** What a sync's tasks report to: its bugs, the problems met, cancellation. */
public interface Mediator extends TaskContext {
  BugSystem getSystem();

  void reportProblem(Object problem, Object source);

  void markProblem(Object key, boolean problem);

  RunContext getRunContext();

  void checkCancelled();
}
