package app.bugzilla;

import javax.swing.JComponent;

/** Visits components (FormUtils.forEachComponent); returns whether to go on into its children. */
public interface ComponentVisitor<T extends JComponent> {
  boolean visit(T component);
}
