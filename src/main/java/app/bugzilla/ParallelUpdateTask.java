package app.bugzilla;

/** Loads the bugs and works out their details at the same time, each bug as soon as it comes. */
public class ParallelUpdateTask extends AbstractProgressField {
  private final SyncJob job;

  public ParallelUpdateTask(SyncJob job) {
    super(job, "parallel-update", Strings.taskName("Downloading bugs"), TaskCategory.NETWORK, 10000);
    this.job = job;
  }

  protected void runTask() {
    LoadLightInfoTask load = new LoadLightInfoTask(job);
    follow(load.createResult());
    Thread details = new Thread(new DetailsUpdateTask(job, true), name + ".details");
    details.start();
    try {
      load.run();
    } finally {
      host.getSystem().loadingDone();
    }
    try {
      details.join();
    } catch (InterruptedException e) {
      throw new org.almworks.util.RuntimeInterruptedException(e);
    }
  }
}
