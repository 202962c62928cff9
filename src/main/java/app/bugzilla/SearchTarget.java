/*
 * Holds the connection that a quick search runs against.
 */
package app.bugzilla;

final class SearchTarget {
  final Connection connection;

  SearchTarget(Connection connection) {
    this.connection = connection;
  }
}
