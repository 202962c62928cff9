package app.bugzilla;

import java.util.Comparator;

/** Orders items by an attribute's value as text; items without it come first. */
public class AttributeComparator implements Comparator<DbItem> {
  private final FieldSpecBuilder builder;
  private final BugAttribute attribute;

  public AttributeComparator(FieldSpecBuilder builder, BugAttribute attribute) {
    this.builder = builder;
    this.attribute = attribute;
  }

  public int compare(DbItem a, DbItem b) {
    Object x = a.get(attribute);
    Object y = b.get(attribute);
    return x == null ? (y == null ? 0 : -1) : y == null ? 1 : String.valueOf(x).compareTo(String.valueOf(y));
  }
}
