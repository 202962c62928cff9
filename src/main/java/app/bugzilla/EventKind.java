/*
 * Lists the two kinds an Event can report.
 */
package app.bugzilla;

enum EventKind {
  DONE, CLOSED
}
