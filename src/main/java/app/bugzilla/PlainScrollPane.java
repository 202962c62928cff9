package app.bugzilla;

import java.awt.Component;

import javax.swing.*;

/** A scroll pane without border or scroll bars, as large as its view. */
class PlainScrollPane extends JScrollPane {
  PlainScrollPane(Component view) {
    super(view, VERTICAL_SCROLLBAR_NEVER, HORIZONTAL_SCROLLBAR_NEVER);
    setBorder(BorderFactory.createEmptyBorder());
    setViewportBorder(null);
  }
}
