package app.bugzilla;

/** Gets the server session through execute (the subclass waits for it), then the transport sends the request. */
abstract class BaseRequestRunner {
  private final Transport transport;
  private final Scheduler scheduler;

  BaseRequestRunner(Transport transport, Scheduler scheduler) {
    this.transport = transport;
    this.scheduler = scheduler;
  }

  protected abstract RunResult execute(Request request, Session session, Options options, boolean createSession);

  String send(ServerRequest request) throws ConnectionException {
    BugzillaClient client = (BugzillaClient) execute(request, null, null, false).get();
    try {
      return transport.send(client, request);
    } catch (ConnectorException e) {
      throw new ConnectionException(e);
    }
  }

  void schedule(Runnable task) {
    scheduler.schedule(task);
  }
}
