/*
 * Gives an issue together with a key object for it.
 */
package app.bugzilla;

interface ItemVersion {
  Issue getIssue();

  Object getKey();
}
