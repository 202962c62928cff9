/*
 * Declares field information that exposes only a name.
 */
package app.bugzilla;

interface FieldInfo {
  String getName();
}
