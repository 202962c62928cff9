package app.bugzilla;

/** The attributes a named item is written with. */
public final class FlagAttributes {
  public final AttributeKey name = FieldKeys.NAME;
  public final AttributeKey active = FieldKeys.ACTIVE;
}
