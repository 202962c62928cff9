package app.bugzilla;

/** What an IndexedActionHandler does when its count of steps reaches zero: the listener gets the value. */
final class StepHost {
  interface Listener {
    void handle(Object value);
  }

  final Listener listener;
  final Object value;

  StepHost(Listener listener, Object value) {
    this.listener = listener;
    this.value = value;
  }
}
