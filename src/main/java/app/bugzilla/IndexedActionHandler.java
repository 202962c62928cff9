/*
 * Counter step handler that passes the host's value to the host's listener on step zero; other
 * steps do nothing.
 */
package app.bugzilla;

class IndexedActionHandler extends AbstractCounter {
  final StepHost host;

  IndexedActionHandler(StepHost host) {
    this.host = host;
  }

  @Override
  protected void applyStep(int step) {
    if (step == 0) {
      host.listener.handle(host.value);
    }
  }
}
