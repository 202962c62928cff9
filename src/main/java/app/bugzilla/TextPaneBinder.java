package app.bugzilla;

import javax.swing.JTextPane;

import org.almworks.util.detach.Lifespan;

/** Binds a text pane to a Context while life lasts. */
public interface TextPaneBinder {
  void bind(Lifespan life, Context context, JTextPane component);
}
