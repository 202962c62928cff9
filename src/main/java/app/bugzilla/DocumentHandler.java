/*
 * Supplies a text on demand. DocumentHandlers makes one that reads a whole Swing document.
 */
package app.bugzilla;

interface DocumentHandler {
  String getText();
}
