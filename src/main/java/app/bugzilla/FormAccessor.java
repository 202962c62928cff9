package app.bugzilla;

/** The edit form of the bug a comment action works on; the viewer has none. */
public interface FormAccessor {
}
