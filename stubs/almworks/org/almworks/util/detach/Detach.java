// Stand-in for the utility library of package org.almworks.util: something to undo once, when a lifespan ends.
package org.almworks.util.detach;

public abstract class Detach {
  public static final Detach NOTHING = new Detach() {
    protected void doDetach() {
    }
  };

  private boolean detached;

  /** Runs doDetach the first time only. */
  public final void detach() {
    synchronized (this) {
      if (detached)
        return;
      detached = true;
    }
    doDetach();
  }

  protected abstract void doDetach();
}
