package app.bugzilla;

class NotifyRunnable implements Runnable {
  final FieldSpecBuilder task;
  final FieldMetadata bugContext;

  NotifyRunnable(FieldMetadata bugContext, FieldSpecBuilder task) {
    this.bugContext = bugContext;
    this.task = task;
  }

  /**
   * Items are read from the builder when this runs, not when it is constructed.
   */
  public void run() {
    bugContext.changeNotifier.itemsChanged(task.getItems());
  }
}
