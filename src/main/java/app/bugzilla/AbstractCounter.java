/*
 * Supplies empty lifecycle callbacks and routes both advance and retreat into the single applyStep
 * hook, with retreat passing the negated count.
 */
package app.bugzilla;

public abstract class AbstractCounter extends AbstractHandler implements TextSink {
  public void onStart() {
  }

  public void onStop() {
  }

  public void onReset() {
  }

  public void onPause() {
  }

  public void advance(int count) {
    applyStep(count);
  }

  public void retreat(int count) {
    applyStep(-count);
  }

  protected void applyStep(int count) {
  }
}
