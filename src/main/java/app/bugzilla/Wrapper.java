/*
 * Wraps an item reference so that references with equal keys count as one in sets and maps.
 */
package app.bugzilla;

final class Wrapper {
  private final ItemRef ref;

  private Wrapper(ItemRef ref) {
    this.ref = ref;
  }

  static Wrapper of(ItemRef ref) {
    return new Wrapper(ref);
  }

  public boolean equals(Object o) {
    // Equality and hash code both use only the key, keeping them consistent.
    return o instanceof Wrapper && ((Wrapper) o).ref.getKey().equals(ref.getKey());
  }

  public int hashCode() {
    return ref.getKey().hashCode();
  }
}
