package app.bugzilla;

class ConnectionFailureHandler2 implements ResultSink<Exception> {
  final ConnectionTemplate info;
  final SandboxPanel owner;

  ConnectionFailureHandler2(SandboxPanel owner, ConnectionTemplate info) {
    this.owner = owner;
    this.info = info;
  }

  public void accept(Exception error) {
    // The error text uses the config's toString. Reset follows, so the page can be used again.
    Dialogs.showError(owner.mainPanel, Strings.message("Cannot create connection to " + info), Strings.title("Connection Setup Failed"));
    owner.resetSelection();
  }
}
