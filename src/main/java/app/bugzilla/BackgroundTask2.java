package app.bugzilla;

/** A step that runs on a worker thread and gives a value; implementors define one of the two. */
interface BackgroundTask2 {
  default Object getValue() {
    return call();
  }

  default Object call() {
    return getValue();
  }
}
