package app.bugzilla;

/** The value types under the names the setups use. */
public final class ValueTypes {
  public static final ValueType TEXT = ValueType.STRING;
  public static final ValueType INTEGER = ValueType.INTEGER;
  public static final ValueType DECIMAL = ValueType.DECIMAL;
  public static final ValueType LINK = ValueType.REFERENCE;
  public static final ValueType LINK_SET = ValueType.REFERENCE_LIST;
  public static final ValueType ITEM_ARRAY = ValueType.ITEM_ARRAY;
}
