package app.bugzilla;

final class StateNames {
  private StateNames() {
  }

  /** The state as words, e.g. "NOT STARTED". */
  static String getName(TestState state) {
    return String.valueOf(state).replace('_', ' ');
  }
}
