/*
 * Accepts values of type T, one per call to accept.
 */
package app.bugzilla;

public interface ResultSink<T> {
  void accept(T value);
}
