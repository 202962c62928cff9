/*
 * Anything that can supply the store issue of a bug.
 */
package app.bugzilla;

public interface BugItem {
  Issue getIssue();
}
