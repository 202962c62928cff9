/*
 * Receives the current Phase of some work through setPhase.
 */
package app.bugzilla;

interface Monitor {
  void setPhase(Phase phase);
}
