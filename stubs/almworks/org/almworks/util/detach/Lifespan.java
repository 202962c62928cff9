// Stand-in for the utility library of package org.almworks.util: a span of time; what is added to it is detached when it ends.
package org.almworks.util.detach;

import java.util.ArrayList;
import java.util.List;

public class Lifespan {
  /** Never ends: what is added to it stays. */
  public static final Lifespan FOREVER = new Lifespan() {
    public void add(Detach detach) {
    }

    void end() {
    }
  };

  private List<Detach> detaches = new ArrayList<>();

  public boolean isEnded() {
    synchronized (this) {
      return detaches == null;
    }
  }

  /** Adds a detach; to an ended lifespan it runs at once. */
  public void add(Detach detach) {
    if (detach == null)
      return;
    synchronized (this) {
      if (detaches != null) {
        detaches.add(detach);
        return;
      }
    }
    detach.detach();
  }

  synchronized void remove(Detach detach) {
    if (detaches != null)
      detaches.remove(detach);
  }

  void end() {
    List<Detach> ending;
    synchronized (this) {
      ending = detaches;
      detaches = null;
    }
    if (ending != null)
      for (int i = ending.size() - 1; i >= 0; i--)
        ending.get(i).detach();
  }
}
