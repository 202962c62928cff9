package app.bugzilla;

/** Opens the address a field holds in the web browser. */
class OpenUrlAction implements ArtifactAction {
  private final Store url;

  OpenUrlAction(BugzillaBugType type, Store url) {
    this.url = url;
  }

  public String getName() {
    return "Open in browser";
  }

  public void perform(ActionParameters parameters) {
    Object value = url.get(parameters.getContext());
    if (value != null)
      ExternalActions.browse(String.valueOf(value).trim());
  }
}
