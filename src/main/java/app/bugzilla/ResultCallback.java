/*
 * Links a session request to a waiter. start hands the request to the runner, and done releases
 * the waiter so that a thread blocked in its await continues.
 */
package app.bugzilla;

final class ResultCallback {
  private final BaseRequestRunner runner;
  private final ResultWaiter waiter;

  ResultCallback(BaseRequestRunner runner, ResultWaiter waiter) {
    this.runner = runner;
    this.waiter = waiter;
  }

  void start(SessionRequest request) {
    runner.schedule(request);
  }

  void done() {
    waiter.release();
  }
}
