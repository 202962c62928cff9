package app.bugzilla;

/** PRIMARY field specs are viewed and edited; SECONDARY ones are their parts. */
public enum FieldScope {
  PRIMARY, SECONDARY
}
