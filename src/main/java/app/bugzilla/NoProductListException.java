/*
 * Checked exception that carries only a message and no cause.
 */
package app.bugzilla;

class NoProductListException extends Exception {
  public NoProductListException(String message) {
    super(message);
  }
}
