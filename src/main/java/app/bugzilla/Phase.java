/*
 * Two phases, declared in order: START, then END.
 */
package app.bugzilla;

enum Phase {
  START, END
}
