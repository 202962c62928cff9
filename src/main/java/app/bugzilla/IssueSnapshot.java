/*
 * Reads fixed Values by a key's id and turns text lists into typed values through convert, which
 * Issue uses too. Dates are read in UTC.
 */
package app.bugzilla;

import java.math.BigDecimal;
import java.util.*;

/** A bug's values at one moment, read by key. */
class IssueSnapshot implements ItemModel, ItemSnapshot {
  static final TimeZone UTC = TimeZone.getTimeZone("UTC");
  private final Values values;

  IssueSnapshot(Values values) {
    this.values = values;
  }

  public Values getValues() {
    return values;
  }

  public TimeZone getTimeZone() {
    return UTC;
  }

  Value getValue(ModelKey key) {
    String text = values.getString(key.getId(), null);
    return text == null ? null : new Value(text);
  }

  public <T> T getValue(ModelKey key, Class<T> type) {
    return convert(values.getList(key.getId()), type);
  }

  public FieldValue getFieldValue(ValueKey key) {
    List<String> texts = values.getList(((Attribute) key).getId());
    return texts.isEmpty() ? null : new FieldValue() {
      public <T> T getAs(Class<T> type) {
        return convert(texts, type);
      }
    };
  }

  static <T> T convert(List<String> texts, Class<T> type) {
    // String[] keeps every value, untrimmed.
    if (type == String[].class)
      return type.cast(texts.toArray(new String[0]));
    // Only the first value counts, trimmed; a blank one counts as none.
    String text = texts.isEmpty() || texts.get(0).trim().isEmpty() ? null : texts.get(0).trim();
    // Boolean is true for any non-blank first value, so "0" gives true; BigDecimal needs a plain
    // decimal such as "-3.5" or ".5", so "1e3" or "5." give null.
    Object value = type == Boolean.class ? (Object) (text != null) : text == null ? null
      : type == BigDecimal.class ? (text.matches("-?\\d*\\.?\\d+") ? new BigDecimal(text) : null)
      : type == Date.class ? DateUtil.parse(text, null, UTC) : type == ItemValue.class ? new ItemValue(null, text) : text;
    // Other types get the text, which this check turns into null unless the type accepts a String.
    return type.isInstance(value) ? type.cast(value) : null;
  }
}
