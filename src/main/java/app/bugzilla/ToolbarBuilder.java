/*
 * Appends components and actions to one JToolBar in call order; for an action, JToolBar creates
 * the button.
 */
package app.bugzilla;

import javax.swing.*;

/** Fills a node's toolbar. */
public class ToolbarBuilder {
  final JToolBar bar = new JToolBar();

  public void add(JComponent item) {
    bar.add(item);
  }

  public void addAction(Action action) {
    bar.add(action);
  }
}
