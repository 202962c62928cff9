package app.bugzilla;

/** The field models of a connection's bugs (unused by the viewer). */
public interface ModelMap {
}
