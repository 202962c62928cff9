/*
 * An enum of condition modes with one constant, EMPTY.
 */
package app.bugzilla;

enum ConditionMode {
  EMPTY
}
