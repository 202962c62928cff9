package app.bugzilla;

/** What a validator checks; DEFAULT: the values of the form. */
public final class ValidatorKind {
  public static final ValidatorKind DEFAULT = new ValidatorKind();

  private ValidatorKind() {
  }
}
