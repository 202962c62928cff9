package app.bugzilla;

class TestStateListener extends TestResultAdapter {
  final SynchronizationTask owner;

  TestStateListener(SynchronizationTask task) {
    owner = task;
  }

  /**
   * Only a successful result raises the owner's update flag; failures leave it unchanged.
   */
  public void onTestResult(final TestEvent event) {
    TestResult result = (TestResult)event.getResult();
    if (result.isSuccessful())
      owner.syncContext.getUpdateFlag().setValue(Boolean.TRUE);
  }
}
