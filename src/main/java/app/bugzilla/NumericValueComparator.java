package app.bugzilla;

import java.math.BigDecimal;

import org.almworks.util.Util;

public class NumericValueComparator extends ValueComparator {
  private static final BigDecimal ZERO = BigDecimal.valueOf(0);

  public NumericValueComparator(FieldMetadata owner, FieldId id, String name, boolean asc, boolean forward) {
    super(owner, id, name, ValueKind.NUMBER, asc, forward, false);
  }

  @Override
  protected boolean valuesEqual(String id1, String id2) {
    try {
      // Null counts as zero and the comparison is numeric, so "1.0" equals "1" and null equals
      // "0". If either value fails to parse, plain string equality decides.
      BigDecimal n1 = id1 == null ? ZERO : new BigDecimal(id1);
      BigDecimal n2 = id2 == null ? ZERO : new BigDecimal(id2);
      return n1.compareTo(n2) == 0;
    } catch (NumberFormatException e) {
      return Util.equals(id1, id2);
    }
  }
}
