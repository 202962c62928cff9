/*
 * Checked exception wrapping a failure to open a page in a browser.
 */
package app.bugzilla;

class BrowserException extends Exception {
  BrowserException(String message, Throwable cause) {
    super(message, cause);
  }
}
