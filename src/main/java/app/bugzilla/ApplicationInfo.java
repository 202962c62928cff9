/*
 * Supplies the application's name through a single accessor.
 */
package app.bugzilla;

interface ApplicationInfo {
  String getName();
}
