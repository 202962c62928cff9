/*
 * Holds one long; volatile makes each set visible to other threads.
 */
package app.bugzilla;

final class LongModel {
  private volatile long value;

  LongModel(long value) {
    this.value = value;
  }

  long get() {
    return value;
  }

  void set(long value) {
    this.value = value;
  }
}
