package app.bugzilla;

/** Where a field node's editor component lives. */
public interface EditorContext {
}
