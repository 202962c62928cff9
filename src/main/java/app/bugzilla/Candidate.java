/*
 * Declares a single accessor, getOwnerKey, and nothing else.
 */
package app.bugzilla;

interface Candidate {
  Object getOwnerKey();
}
