package app.bugzilla;

class SandboxConnectionFailureHandler implements ResultSink<Exception> {
  final ConnectionTemplate info;
  final SandboxPanel owner;

  SandboxConnectionFailureHandler(SandboxPanel owner, ConnectionTemplate info) {
    this.owner = owner;
    this.info = info;
  }

  public void accept(Exception error) {
    // The error text uses the config's toString. Reset follows, so the page can be used again.
    Dialogs.showError(owner.mainPanel, Strings.message("Cannot create connection to " + info), Strings.title("Connection Setup Failed"));
    owner.resetSelection();
  }
}
