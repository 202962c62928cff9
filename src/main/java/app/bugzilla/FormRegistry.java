package app.bugzilla;

/** The open edit forms a comment action may update; the viewer has none. */
public interface FormRegistry {
}
