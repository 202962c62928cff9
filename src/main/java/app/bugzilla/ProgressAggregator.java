/*
 * Combines weighted parts into one output. For weights 1 and 3 at 1.0 and 0.5, the output gets
 * (1×1 + 0.5×3) / 4 = 0.625.
 */
package app.bugzilla;

import java.util.Map;

/** Sums weighted step progresses into an output with the latest activity. */
public class ProgressAggregator {
  private final Map<TaskResult, Integer> parts = new java.util.LinkedHashMap<>();
  private Progress output;

  public synchronized void add(TaskResult part, int weight) {
    parts.put(part, weight);
    // Any change in any part recomputes the whole sum and takes the activity from the part that
    // changed.
    part.addListener(() -> update(part));
  }

  public synchronized void add(Progress output) {
    this.output = output;
  }

  private void update(TaskResult changed) {
    Progress out;
    double done = 0;
    int total = 0;
    // The snapshot is taken under the lock, but the output is set outside it to avoid holding two
    // locks.
    synchronized (this) {
      out = output;
      for (Map.Entry<TaskResult, Integer> e : parts.entrySet()) {
        done += e.getKey().getProgress() * e.getValue();
        total += e.getValue();
      }
    }
    // Nothing is written before an output is set or while the weights total 0.
    if (out != null && total > 0)
      out.setProgress(done / total, changed.getActivity());
  }
}
