package app.bugzilla;

/** The kind of a token that a statement handler did not expect. */
public interface ParseToken {
}
