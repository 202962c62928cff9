/*
 * Opens and returns a BugzillaClient, or throws ConnectorException when it cannot.
 */
package app.bugzilla;

interface SessionStore {
  BugzillaClient open() throws ConnectorException;
}
