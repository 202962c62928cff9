package app.bugzilla;

/** Makes a field node's editor components. */
public interface ComponentFactory {
}
