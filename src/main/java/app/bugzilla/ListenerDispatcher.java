/*
 * Keeps refresh listeners while their lifespans last, and fireChanged calls each of them in the
 * order they were added.
 */
package app.bugzilla;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.almworks.util.detach.*;

public class ListenerDispatcher {
  /**
   * A copy-on-write list lets listeners be added or detached while a fire is running, without
   * breaking the loop.
   */
  private final List<Refreshable2> listeners = new CopyOnWriteArrayList<>();

  public void addListener(Lifespan life, final Refreshable2 listener) {
    listeners.add(listener);
    life.add(new Detach() {
      protected void doDetach() {
        listeners.remove(listener);
      }
    });
  }

  public void fireChanged() {
    for (Refreshable2 l : listeners)
      l.refresh();
  }
}
