/*
 * Builds an UnsupportedOperationException with the message and returns it without throwing it.
 */
package app.bugzilla;

class Failures {
  static UnsupportedOperationException unsupported(String message) {
    return new UnsupportedOperationException(message);
  }
}
