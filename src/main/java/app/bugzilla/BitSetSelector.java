/*
 * Picks one row among candidates whose value passes Checks.matches against the minimum. The first
 * matching item is kept. Once a second item matches, all matches are collected in a BitSet, and
 * select returns the lowest item that accept approves, or the first added item if none is
 * approved.
 */
package app.bugzilla;

import java.util.BitSet;

public abstract class BitSetSelector {
  private final long minimumValue;
  private int selected = -1;
  private BitSet bits;

  protected BitSetSelector(long minimumValue) {
    this.minimumValue = minimumValue;
  }

  /**
   * The BitSet is created only at the second match and is seeded with the first one.
   */
  public final void add(int item, long value) {
    if (!Checks.matches(value, minimumValue))
      return;
    if (selected < 0) selected = item;
    else {
      if (bits == null) {
        bits = new BitSet();
        bits.set(selected);
      }
      bits.set(item);
    }
  }

  /**
   * Returns -1 when nothing matched. For example, after add(7) and add(3) the bits are {3, 7} and
   * 3 is tried first; if accept rejects both, 7 is returned.
   */
  public final int select() {
    if (selected < 0)
      return selected;
    if (bits != null) {
      int item = bits.nextSetBit(0);
      while (item >= 0) {
        if (accept(item)) {
          selected = item;
          break;
        }
        item = bits.nextSetBit(item + 1);
      }
    }
    return selected;
  }

  protected abstract boolean accept(int row);
}
