package app.bugzilla;

/** Hears the test events a connection's test model holds; other values are ignored. */
public abstract class TestResultAdapter extends ValueListener {
  public void valueChanged(ValueChange change) {
    if (change.getNewValue() instanceof TestEvent)
      onTestResult((TestEvent) change.getNewValue());
  }

  public abstract void onTestResult(TestEvent event);
}
