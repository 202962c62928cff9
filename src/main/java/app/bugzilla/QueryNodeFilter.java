/*
 * Tree item condition accepting only QueryNode instances.
 */
package app.bugzilla;

final class QueryNodeFilter extends ItemCondition {
  public boolean accepts(TreeItem item) {
    return item instanceof QueryNode;
  }
}
