/*
 * Shows the bug whose id the given store holds for the action's context, in the connection's
 * registered viewer.
 */
package app.bugzilla;

/** Opens the bug whose id a field holds. */
class ViewIssueAction implements ArtifactAction {
  private final Store idStore;

  ViewIssueAction(BugzillaBugType type, Store idStore) {
    this.idStore = idStore;
  }

  public String getName() {
    return "View Issue";
  }

  public void perform(ActionParameters parameters) {
    Object id = idStore.get(parameters.getContext());
    Connection connection = parameters.getContext().getIssue().getConnection();
    // Nothing is shown when the store has no id; any other id is passed on as its string form.
    if (id != null)
      ViewRegistry.of(connection).viewer.show(connection, String.valueOf(id));
  }
}
