/*
 * A toolbar action that resolves the node's bug from the event source and has the registered
 * MainWindow show that issue.
 */
package app.bugzilla;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Selects the node's bug in the main window's list. */
class NodeToolbarAction extends AbstractAction {
  private final BugItemNode node;

  NodeToolbarAction(BugItemNode node) {
    super("Show in List");
    this.node = node;
  }

  public void actionPerformed(ActionEvent e) {
    // A null result from resolveBug skips the MainWindow lookup altogether.
    ResolvedItem item = node.resolveBug(() -> e.getSource());
    if (item != null)
      ServiceLocator.get(MainWindow.class).showIssue(item.getIssue());
  }
}
