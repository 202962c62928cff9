package app.bugzilla;

/** How a field node lays out its components. */
public interface LayoutKind {
}
