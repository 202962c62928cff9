/*
 * Runs a request synchronously and blocks the calling thread until its result arrives. The request
 * is wrapped in a SessionRequest whose callback signals a ResultWaiter, and it is placed in the
 * sink's request collection for the duration of the wait. The monitor's START and END phases
 * bracket the wait. While blocked, a Canceller is registered on the end of the connection's
 * lifecycle and is detached once the wait finishes.
 */
package app.bugzilla;

import org.almworks.util.detach.Detach;

class BlockingRequestRunner extends BaseRequestRunner {
  private final RequestSink sink;
  private final Connection connection;
  private final SessionStore sessionStore;
  private final Monitor monitor;

  public BlockingRequestRunner(Transport transport, Scheduler scheduler, RequestSink sink, Connection connection, SessionStore sessionStore, Monitor monitor) {
    super(transport, scheduler);
    this.sink = sink;
    this.connection = connection;
    this.sessionStore = sessionStore;
    this.monitor = monitor;
  }

  protected RunResult execute(Request request, Session session, Options options, boolean createSession) {
    ThreadGuard.checkThread();
    ResultWaiter waiter = new ResultWaiter(false);
    SessionRequest sessionRequest = new SessionRequest(session, options, createSession, sessionStore, new ResultCallback(this, waiter));
    // The request sits in the sink's collection only while this call waits; the finally block
    // below removes it whether the wait succeeds or throws.
    sink.getRequests().add(sessionRequest);
    monitor.setPhase(Phase.START);
    try {
      awaitResult(waiter);
    } finally {
      monitor.setPhase(Phase.END);
      sink.getRequests().remove(sessionRequest);
    }
    // The result and error are read only after the waiter has returned, so the callback has
    // already filled them.
    return RunResult.of(sessionRequest.getResult(), sessionRequest.getError());
  }

  private void awaitResult(ResultWaiter waiter) {
    try {
      try {
        connection.ensureOpen();
        final Thread thread = Thread.currentThread();
        // A one-element array lets the Canceller, which receives this flag and the waiting thread,
        // share a mutable flag with this method.
        final boolean[] interrupted = {false};
        Detach detach = connection.getLifecycle().onEnd(new Canceller(this, interrupted, thread));
        try {
          waiter.await(true);
        } catch (InterruptedException ie) {
          // When the flag was set, the interrupt is reported as a RequestException; any other
          // interrupt restores the thread's interrupt status before rethrowing.
          if(interrupted[0])
            throw new RequestException();
          Thread.currentThread().interrupt();
          throw ie;
        } finally {
          // Detaching in finally keeps the Canceller from acting on this thread after the wait has
          // ended.
          detach.detach();
        }
      } catch (ConnectionException e) {
        throw new RequestException(e);
      }
    } catch (Throwable t) {
      // Every throwable, the checked InterruptedException included, leaves through sneakyThrow, so
      // this method needs no throws clause.
      throw sneakyThrow(t);
    }
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
