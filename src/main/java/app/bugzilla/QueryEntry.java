package app.bugzilla;

import org.almworks.util.Util;

class QueryEntry {
  private final String text;
  private final QueryInfo query;
  private final SubmitState position;

  QueryEntry(String text, QueryInfo query, SubmitState position) {
    this.text = text;
    this.query = query;
    this.position = position;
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

  public int hashCode() {
    return text == null ? 0 : text.hashCode();
  }

  public String toString() {
    return text + (position == SubmitState.done ? " OK" : position == SubmitState.failed ? " FAILED" : "");
  }
}
