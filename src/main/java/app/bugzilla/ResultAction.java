/*
 * Background task that fetches the server configuration through the session, checks for
 * cancellation, and only after that check applies the configuration and returns it.
 */
package app.bugzilla;

import lombok.SneakyThrows;

class ResultAction implements BackgroundTask2 {
  final ConnectionTask context;

  ResultAction(ConnectionTask context) {
    this.context = context;
  }

  @SneakyThrows
  public ServerConfig compute() {
    ServerConfig config = context.fetch(context.session);
    context.checkCancelled();
    context.applyResult(config);
    return config;
  }

  public Object call() {
    return compute();
  }
}
