/*
 * Holds the shared "desc" key string for use within this package.
 */
package app.bugzilla;

final class ItemKeys {
  static final String DESCRIPTION = "desc";
}
