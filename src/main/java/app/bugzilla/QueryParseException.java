/*
 * Unchecked error for a query that cannot be parsed, carrying that query's node.
 */
package app.bugzilla;

class QueryParseException extends RuntimeException {
  final QueryNode query;

  QueryParseException(String message, QueryNode query) {
    super(message);
    this.query = query;
  }
}
