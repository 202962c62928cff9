package app.bugzilla;

/** A part of the bug viewer's header. */
public interface HeaderPart {
}
