/*
 * Accepts any non-null item whose id differs from the excluded key, and keeps an attribute that
 * callers can read back.
 */
package app.bugzilla;

class CurrentValueMatcher implements ValueFilter {
  private final String excluded;
  private Attribute current;

  public Attribute getCurrent() {
    return current;
  }

  public CurrentValueMatcher(Attribute property, String ignoreKey) {
    current = property;
    excluded = ignoreKey;
  }

  public Boolean matches(ItemRef value) {
    // Null values are rejected before the comparison.
    return Boolean.valueOf((value != null) && (!excluded.equals(value.getId())));
  }
}
