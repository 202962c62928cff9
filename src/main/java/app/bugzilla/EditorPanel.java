package app.bugzilla;

import java.awt.Component;

/** A panel that edits a new bug of a connection in a window of its own. */
public interface EditorPanel {
  void open(Connection connection, Component owner);
}
