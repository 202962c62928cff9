/*
 * A checked error that carries its message and the field it concerns, which getField returns.
 */
package app.bugzilla;

public final class ValidationException extends Exception {
  private final FieldId field;

  public ValidationException(FieldId field, String error) {
    super(error);
    this.field = field;
  }

  public FieldId getField() {
    return field;
  }
}
