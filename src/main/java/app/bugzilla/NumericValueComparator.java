/*
 * Value comparator for numeric fields whose equality ignores textual form: "1.0" and "1.00" are
 * equal, and null counts as zero.
 */
package app.bugzilla;

import java.math.BigDecimal;

import org.almworks.util.Util;

public class NumericValueComparator extends ValueComparator {
  public NumericValueComparator(FieldMetadata owner, FieldId id, String name, boolean asc, boolean forward) {
    super(owner, id, name, ValueKind.NUMBER, asc, forward, false);
  }

  @Override
  protected boolean valuesEqual(String text1, String text2) {
    try {
      BigDecimal n1 = text1 == null ? BigDecimal.ZERO : new BigDecimal(text1);
      BigDecimal n2 = text2 == null ? BigDecimal.ZERO : new BigDecimal(text2);
      return n1.compareTo(n2) == 0;
    } catch (NumberFormatException e) {
      return Util.equals(text1, text2);
    }
  }
}
