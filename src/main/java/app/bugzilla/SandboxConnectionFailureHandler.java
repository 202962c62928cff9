package app.bugzilla;

class SandboxConnectionFailureHandler implements ResultSink<Exception> {
  final ConnectionTemplate server;
  final SandboxPanel owner;

  SandboxConnectionFailureHandler(SandboxPanel owner, ConnectionTemplate server) {
    this.owner = owner;
    this.server = server;
  }

  public void accept(Exception error) {
    // The error text uses the server's toString. Reset follows, so the page can be used again.
    Dialogs.showError(owner.mainPanel, Strings.message("Cannot create connection to " + server), Strings.title("Connection Setup Failed"));
    owner.resetSelection();
  }
}
