/*
 * Holds two string constants that name field kinds.
 */
package app.bugzilla;

class FieldKind {
  static final String ATTRIBUTE = "attribute";
  static final String MULTI_SELECT = "multi-select";
}
