package app.bugzilla;

/** The state of a connection test; the settings page reads it as TestState. */
enum ConnectionState implements TestState {
  NOT_STARTED, RUNNING, CANCELLING, CANCELLED, FAILED, SUCCESS;

  boolean isFinished() {
    return this == CANCELLED || this == FAILED || this == SUCCESS;
  }
}
