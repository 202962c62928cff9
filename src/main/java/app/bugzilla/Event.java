/*
 * Declares an event whose only property is its EventKind.
 */
package app.bugzilla;

interface Event {
  EventKind getKind();
}
