package app.bugzilla;

/**
 * Checked exception that carries only a message, with no cause.
 */
class ParseException2 extends Exception {
  public ParseException2(String message) {
    super(message);
  }
}
