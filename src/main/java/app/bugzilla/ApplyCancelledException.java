package app.bugzilla;

/** The user declined to apply the settings; the settings dialog stays open. */
class ApplyCancelledException extends RuntimeException {
  ApplyCancelledException(String message) {
    super(message);
  }
}
