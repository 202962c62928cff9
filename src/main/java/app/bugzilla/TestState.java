package app.bugzilla;

/** The settings page's names for the ConnectionState values it tells apart. */
interface TestState {
  TestState NOT_STARTED = ConnectionState.NOT_STARTED;
  TestState CANCELLED = ConnectionState.CANCELLED;
  TestState FAILED = ConnectionState.FAILED;
  TestState SUCCEEDED = ConnectionState.SUCCESS;
}
