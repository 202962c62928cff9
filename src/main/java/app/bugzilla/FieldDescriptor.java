/*
 * Immutable descriptor that pairs a field id and title with a value type and description. Whether
 * the null checks in the constructor run depends on the assertion status of the FieldDescriptors
 * class, not of this class.
 */
package app.bugzilla;

public class FieldDescriptor {
  private final FieldId field;
  private final String title;

  private final ValueType valueType;
  private final String description;
  /**
   * Captured once when the class loads, so changing assertion settings later has no effect on
   * these checks.
   */
  private static final boolean assertionsOff = !FieldDescriptors.class.desiredAssertionStatus();

  /**
   * With assertions on, a null valueType or description throws; field and title may be null.
   */
  FieldDescriptor(FieldId field, String title, ValueType valueType, String description) {
    if (!assertionsOff && valueType == null) throw new AssertionError();
    if (!assertionsOff && description == null) throw new AssertionError();
    this.title = title;
    this.field = field;
    this.valueType = valueType;
    this.description = description;
  }

  public FieldId getField() {
    return field;
  }

  public String getTitle() {
    return title;
  }

  public ValueType getValueType() {
    return valueType;
  }

  public String getDescription() {
    return description;
  }
}
