package app.bugzilla;

import java.util.function.Predicate;

/** Selects stored bugs. */
public interface QueryFilter extends Predicate<Issue> {
  /** Bugs whose attribute (the id for FieldKeys.ID) equals the text, or with partial, contains it. */
  static QueryFilter idFilter(ModelKey key, String text, boolean partial) {
    return issue -> {
      Object v = FieldKeys.ID.equals(key) ? issue.getId() : issue.get(key);
      String value = v == null ? null : String.valueOf(v);
      return value != null && (partial ? value.contains(text) : value.equals(text));
    };
  }
}
