/*
 * Validates decimal text fields and keeps the last value each validator reported per field, so
 * isValid can answer without parsing again.
 */
package app.bugzilla;

import java.math.BigDecimal;
import java.util.Map;

import javax.swing.text.JTextComponent;

import org.almworks.util.Collections15;

class DecimalFieldOwner {
  final LifespanSource lifespanSource = LifespanSource.create();
  private final Map<JTextComponent, BigDecimal> values = Collections15.hashMap();

  void add(final JTextComponent field, BigDecimal min) {
    // The validator writes into values through the callback; it reruns on edits and on document
    // replacement.
    FieldDecimalValidator validator = new FieldDecimalValidator(this, field, true, min, null, value -> values.put(field, (BigDecimal) value));
    DocumentUtil.addListener(lifespanSource.getLifespan(), field.getDocument(), validator);
    field.addPropertyChangeListener("document", validator);
    // Run once now so values holds the field's current state.
    validator.onChange(null);
  }

  BigDecimal parseDecimal(JTextComponent field, BigDecimal min, BigDecimal max) {
    try {
      BigDecimal value = new BigDecimal(field.getText().trim());
      // Text that cannot be parsed or is out of range gives null; with min 0, "-1" is rejected,
      // and a null bound is open.
      return min != null && value.compareTo(min) < 0 || max != null && value.compareTo(max) > 0 ? null : value;
    } catch (NumberFormatException e) {
      return null;
    }
  }

  boolean isValid(JTextComponent field) {
    return field.getText().trim().isEmpty() || values.get(field) != null;
  }
}
