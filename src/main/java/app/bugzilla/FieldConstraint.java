/*
 * Declares a constraint that reports the FieldId it applies to.
 */
package app.bugzilla;

interface FieldConstraint {
  FieldId getField();
}
