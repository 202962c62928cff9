/*
 * Exposes the connection that a search session works on.
 */
package app.bugzilla;

interface SearchSession {
  Connection getConnection();
}
