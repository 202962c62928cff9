/*
 * Sends one request through a client and returns a string; failures throw ConnectorException.
 */
package app.bugzilla;

interface Transport {
  String send(BugzillaClient client, ServerRequest request) throws ConnectorException;
}
