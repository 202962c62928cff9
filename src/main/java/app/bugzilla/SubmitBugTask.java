/*
 * A network task that sends a bug draft's submit data to the server and then finishes the submit,
 * or reports a submit problem if the connector fails.
 */
package app.bugzilla;

class SubmitBugTask extends SubmitTaskBase {
  ValueHolder result;
  final BugDraft draft;

  public SubmitBugTask(BugDraft draft, Mediator mediator) {
    super(mediator, draft.item, "submit-" + BugDraft.idOf(draft.item), Strings.taskName("Submitting bug"), TaskCategory.NETWORK, 1000);
    this.draft = draft;
    setCompletionHandler(new SubmitCompletion(this, mediator));
  }

  @Override
  protected void performSubmit() {
    BugSystem system = host.getSystem();
    // Only ConnectorException is caught. When it is thrown, finishSubmit is skipped and a problem
    // tagged with the time, connection, target key and current login is reported against target.
    try {
        target.prepare();
        result = system.getQueries().submitBug(draft.submitData);
        assert result != null;
        finishSubmit();
    }
    catch (ConnectorException failure) {
        host.reportProblem(new SubmitProblem(System.currentTimeMillis(), draft.connection, failure, target.getKey(), ((UserInfo)system.getConnection().getUserModel().getValue()).getLogin()), target);
    }
  }
}
