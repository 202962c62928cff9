// Stand-in for the utility library of package org.almworks.util: a sequence of lifespans, one ended and a new one begun on each cycle().
package org.almworks.util.detach;

public class Lifecycle {
  private Lifespan current = new Lifespan();
  private boolean disposed;

  public synchronized Lifespan lifespan() {
    return current;
  }

  /** Ends the current lifespan and starts the next. */
  public void cycle() {
    Lifespan ended;
    synchronized (this) {
      ended = current;
      current = new Lifespan();
      if (disposed)
        current.end();
    }
    ended.end();
  }

  public void dispose() {
    synchronized (this) {
      disposed = true;
    }
    current.end();
  }

  /** A detach that disposes this lifecycle. */
  public Detach getDisposeDetach() {
    return new Detach() {
      protected void doDetach() {
        dispose();
      }
    };
  }

  /** Runs the detach when the current lifespan ends, unless the returned detach takes it off first. */
  public Detach onEnd(final Detach detach) {
    final Lifespan life = lifespan();
    life.add(detach);
    return new Detach() {
      protected void doDetach() {
        life.remove(detach);
      }
    };
  }
}
