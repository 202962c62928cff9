package app.bugzilla;

/** A unit of work that can be handed to an executor. */
public abstract class BaseTask implements Runnable {
  public void run() {
    perform();
  }

  public abstract void perform();
}
