package app.bugzilla;

/** When a column changes, the columns of the builder's schema are announced again. */
public class ColumnUpdater implements Runnable {
  private final FieldSpecBuilder builder;

  public ColumnUpdater(FieldSpecBuilder builder) {
    this.builder = builder;
  }

  public void run() {
    new NotifyRunnable(builder.owner, builder).run();
  }
}
