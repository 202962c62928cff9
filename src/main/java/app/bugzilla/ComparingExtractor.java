package app.bugzilla;

import java.util.Comparator;

/** A key extractor whose column sorts with a comparator. */
public class ComparingExtractor extends KeyExtractor {
  private final Comparator<DbItem> comparator;

  public ComparingExtractor(Comparator<DbItem> comparator) {
    this.comparator = comparator;
  }

  public Comparator<DbItem> getComparator() {
    return comparator;
  }
}
