package app.bugzilla;

/** A field holds a value the server does not offer. */
public class InvalidValueException extends RuntimeException {
  private final FieldId field;

  public InvalidValueException(FieldId field, String value) {
    super(field.getLabel() + ": " + value);
    this.field = field;
  }

  public FieldId getField() {
    return field;
  }
}
