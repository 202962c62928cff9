package app.bugzilla;

import javax.swing.*;

/** A scroll pane of a text pane that can keep the text as wide as the viewport. */
class ScrollPaneWrapper extends JScrollPane {
  ScrollPaneWrapper(JTextPane view) {
    super(view);
  }

  void setTracksViewport(boolean tracks) {
    setHorizontalScrollBarPolicy(tracks ? HORIZONTAL_SCROLLBAR_NEVER : HORIZONTAL_SCROLLBAR_AS_NEEDED);
  }
}
