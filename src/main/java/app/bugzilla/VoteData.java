/*
 * Reads a bug's vote count, which may fail with a connector error.
 */
package app.bugzilla;

public interface VoteData {
  int getVotes(Issue issue) throws ConnectorException;
}
