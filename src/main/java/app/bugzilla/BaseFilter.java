/*
 * Holds a query node and a text value; two filters match only when they are of the same class and
 * have equal values.
 */
package app.bugzilla;

abstract class BaseFilter {
  final QueryNode query;
  private final String value;

  BaseFilter(QueryNode query, String value) {
    this.query = query;
    this.value = value;
  }

  String getValue() {
    return value;
  }

  public boolean matchesFilter(BaseFilter item) {
    return item != null && item.getClass() == getClass() && value.equals(item.value);
  }
}
