/*
 * Holds a step's progress and activity text under this object's lock, together with a list of
 * finished item keys. Every setter notifies all listeners after the lock is released.
 */
package app.bugzilla;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.almworks.util.Collections15;

/** The progress of a step (0 to 1) with the text of what it does; listeners hear each change. */
public class Progress implements TaskResult, ProgressHandle {
  private final String id;
  /**
   * A copy-on-write list lets listeners be added while fire is iterating, without locking.
   */
  private final List<Runnable> listeners = new CopyOnWriteArrayList<>();
  private final List<String> items = Collections15.arrayList();
  private double progress;
  private String activity;

  public Progress(String id, String activity) {
    this.id = id;
    this.activity = activity;
  }

  public Progress() {
    this("progress", null);
  }

  public synchronized double getProgress() {
    return progress;
  }

  public synchronized String getActivity() {
    return activity;
  }

  public void setProgress(float value) {
    setProgress(value, null);
  }

  public void setProgress(double value, Object activity) {
    synchronized (this) {
      // Values are clamped into [0, 1]: 1.5 becomes 1 and -0.2 becomes 0.
      progress = Math.max(0, Math.min(1, value));
      // A null activity keeps the previous text.
      if (activity != null)
        this.activity = String.valueOf(activity);
    }
    // Listeners run outside the monitor, so they never hold this object's lock while they run.
    fire();
  }

  public void setDone() {
    // The float overload forwards a null activity, so the current text stays.
    setProgress(1F);
  }

  public synchronized void collectItems(List list) {
    list.addAll(items);
  }

  public void addItem(String key) {
    synchronized (this) {
      items.add(key);
    }
    fire();
  }

  public void addListener(Runnable listener) {
    listeners.add(listener);
  }

  private void fire() {
    for (Runnable l : listeners)
      l.run();
  }

  public String toString() {
    return id + " " + getProgress();
  }
}
