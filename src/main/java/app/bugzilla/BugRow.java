/*
 * A result row: its key, its connection and its field values.
 */
package app.bugzilla;

interface BugRow {
  Object getKey();

  Connection getConnection();

  Values getValues();
}
