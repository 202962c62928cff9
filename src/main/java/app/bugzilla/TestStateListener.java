package app.bugzilla;

class TestStateListener extends TestResultAdapter {
  final SynchronizationTask owner;

  TestStateListener(SynchronizationTask synchronizationtask) {
    owner = synchronizationtask;
  }

  /**
   * Only a successful result raises the owner's update flag; failures leave it unchanged.
   */
  public void onTestResult(final TestEvent p) {
    TestResult result = (TestResult)p.getResult();
    if (result.isSuccessful())
      owner.syncContext.getUpdateFlag().setValue(Boolean.TRUE);
  }
}
