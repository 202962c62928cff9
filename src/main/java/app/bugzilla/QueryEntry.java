/*
 * One line of a step or message list, holding its text, a QueryInfo kind and a submit state.
 * equals compares only the text and query, so an entry matches itself whether it is pending, done
 * or failed. toString appends " OK" or " FAILED" to the text.
 */
package app.bugzilla;

import org.almworks.util.Util;

class QueryEntry {
  private final String text;
  private final QueryInfo query;
  private final SubmitState state;

  QueryEntry(String text, QueryInfo query, SubmitState state) {
    this.text = text;
    this.query = query;
    this.state = state;
  }

  String getText() {
    return text;
  }

  QueryInfo getQuery() {
    return query;
  }

  /** The same step or message, whatever its result. */
  public boolean equals(Object o) {
    return o instanceof QueryEntry && Util.equals(text, ((QueryEntry) o).text) && Util.equals(query, ((QueryEntry) o).query);
  }

  /**
   * Hashes only the text, which stays consistent with equals because equal entries share the same
   * text.
   */
  public int hashCode() {
    return text == null ? 0 : text.hashCode();
  }

  public String toString() {
    return text + (state == SubmitState.done ? " OK" : state == SubmitState.failed ? " FAILED" : "");
  }
}
