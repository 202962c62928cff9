/*
 * A holder that gives the DATE value kind a second static name.
 */
package app.bugzilla;

class ValueKinds {
  static final ValueKind DATE = ValueKind.DATE;
}
