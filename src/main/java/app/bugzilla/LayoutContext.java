package app.bugzilla;

/** Where a field node's cell model is laid out. */
public interface LayoutContext {
}
