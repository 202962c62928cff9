/*
 * Maps Java values to attribute value types and turns text back into typed attribute values.
 */
package app.bugzilla;

import java.math.BigDecimal;

/** The type of an attribute's values, written into attribute definitions. */
public enum ValueType {
  STRING, BOOLEAN, INTEGER, DECIMAL, REFERENCE, REFERENCE_LIST, ITEM_ARRAY;

  /**
   * Checks run in order; anything that matches none of them, including null, falls through to
   * REFERENCE, and ITEM_ARRAY is never returned here.
   */
  static ValueType of(Object value) {
    if (value instanceof Boolean)
      return BOOLEAN;
    if (value instanceof Integer || value instanceof Long)
      return INTEGER;
    if (value instanceof BigDecimal)
      return DECIMAL;
    if (value instanceof Object[])
      return REFERENCE_LIST;
    return value instanceof String ? STRING : REFERENCE;
  }

  /**
   * BOOLEAN yields false for any text but "true" in any case; INTEGER and DECIMAL throw
   * NumberFormatException on text such as "1.5x"; every other type keeps the text unchanged.
   */
  public AttributeValue create(String text) {
    switch (this) {
      case BOOLEAN: return new AttributeValue(Boolean.valueOf(text));
      case INTEGER: return new AttributeValue(Integer.valueOf(text));
      case DECIMAL: return new AttributeValue(new BigDecimal(text));
      default: return new AttributeValue(text);
    }
  }
}
