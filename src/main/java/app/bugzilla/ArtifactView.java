package app.bugzilla;

import javax.swing.JComponent;

/** A view of a bug: makes its component for a Context, live until the context ends. */
public interface ArtifactView {
  JComponent createComponent(Context context);
}
