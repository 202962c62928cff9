/*
 * Filter built from a query node's data, carrying a keyword, an optional label and an optional
 * negation flag. create reads these three through the given keys and rejects a missing keyword.
 * matchesFilter extends the base comparison with equality of the negation flag and the label.
 */
package app.bugzilla;

import org.almworks.util.Util;

public class KeywordFilter extends BaseFilter {
  private final String label;
  private final Boolean negated;

  private KeywordFilter(QueryNode bugzillaQuery, String keyword, String label, Boolean negated) {
    super(bugzillaQuery, keyword);
    this.label = label;
    this.negated = negated;
  }

  public String getLabel() {
    return label;
  }

  @Override
  public boolean matchesFilter(BaseFilter item) {
    if ((!super.matchesFilter(item))) return false;
    KeywordFilter other = ((KeywordFilter) item);
    if ((!Util.equals(other.negated, (negated)))) return false;
    if ((!Util.equals(other.label, (label)))) return false;
    return true;
  }

  public Boolean getNegated() {
    return negated;
  }

  public static KeywordFilter create(QueryNode query, KeywordKeys keys) {
    ThreadAssert.check();
    Issue issue = query.getData();
    String keyword = issue.get(keys.keywordKey(), String.class);
    // Both a null and an empty keyword throw QueryParseException with the node attached, while a
    // null label or null negation flag is accepted.
    if (((keyword == null) || (keyword.length() == 0)))
      throw new QueryParseException("no keyword", query);
    String label = issue.get(keys.labelKey, String.class);
    Boolean negated = issue.get(keys.negatedKey, Boolean.class);
    return new KeywordFilter(query, keyword, label, negated);
  }
}
