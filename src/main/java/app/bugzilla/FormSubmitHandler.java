/*
 * Opens a transaction on the form's changes, lets the submitter apply the task data to it, then
 * commits; if apply throws, the commit is skipped.
 */
package app.bugzilla;

final class FormSubmitHandler implements Migration {
  final BugFormContext bugForm;
  final Submitter submitter;

  FormSubmitHandler(BugFormContext bugForm, Submitter submitter) {
    this.bugForm = bugForm;
    this.submitter = submitter;
  }

  public void submit() {
    Transaction transaction = bugForm.getChanges().startTransaction();
    submitter.apply(transaction, bugForm.getTaskData());
    transaction.commit();
  }
}
