/*
 * Error sink for connecting a public project. It shows the exception's message in an error dialog
 * over the form's view, naming the project, then resets the form's selection.
 */
package app.bugzilla;

class FormConnectFailure implements ResultSink<Exception> {
  final PublicBugzillaForm owner;
  final PublicProject info;

  FormConnectFailure(PublicBugzillaForm owner, PublicProject info) {
    this.owner = owner;
    this.info = info;
  }

  public void accept(Exception error) {
    Dialogs.showError(owner.view, Strings.message("Cannot create connection to " + info + "\n" + error.getMessage()),
      Strings.title("Connection Setup Failed"));
    owner.resetSelection();
  }
}
