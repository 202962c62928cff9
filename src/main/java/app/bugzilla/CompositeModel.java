/*
 * Collects a reset action for each part it is given, so one clear() call resets every part in the
 * order the parts were added.
 */
package app.bugzilla;

import java.util.List;

import org.almworks.util.Collections15;

abstract class CompositeModel {
  private final List<Runnable> clears = Collections15.arrayList();

  void add(SortedTable part) {
    clears.add(part::clear);
  }

  void add(LongModel part) {
    // A LongModel is reset by setting it back to zero.
    clears.add(() -> part.set(0));
  }

  void add(RowList part) {
    clears.add(part::clear);
  }

  void clear() {
    for (Runnable clear : clears)
      clear.run();
  }
}
