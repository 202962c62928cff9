package app.bugzilla;

/** The values a form edits. */
public interface EditedValues {
}
