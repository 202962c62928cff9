/*
 * Runnable that passes the builder's items to the metadata's change notifier. The items are read
 * when run is called, not at construction.
 */
package app.bugzilla;

class NotifyRunnable implements Runnable {
  final FieldSpecBuilder builder;
  final FieldMetadata metadata;

  NotifyRunnable(FieldMetadata metadata, FieldSpecBuilder builder) {
    this.metadata = metadata;
    this.builder = builder;
  }

  public void run() {
    metadata.changeNotifier.itemsChanged(builder.getItems());
  }
}
