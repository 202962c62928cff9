package app.bugzilla;

/** An attribute of bugs with the type of its values. */
public class BugAttribute extends AttributeKey {
  private final ValueType valueType;

  public BugAttribute(String id, ValueType valueType) {
    super(id);
    this.valueType = valueType;
  }

  public ValueType getValueType() {
    return valueType;
  }
}
