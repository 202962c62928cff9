package app.bugzilla;

/** A panel that keeps its editing controller and connection data as client properties (see PanelDetacher). */
public interface ControllerPanel {
}
