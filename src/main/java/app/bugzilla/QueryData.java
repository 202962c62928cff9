package app.bugzilla;

/** The attribute a resolved value is written under. */
public interface QueryData {
  ModelKey getAttribute();
}
