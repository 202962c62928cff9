/*
 * A menu action that resolves the node's bug from the event source and passes its issue's string
 * form to ExternalActions.copy.
 */
package app.bugzilla;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Copies "#id summary" of the node's bug. */
class NodeMenuAction extends AbstractAction {
  private final BugItemNode node;

  NodeMenuAction(BugItemNode node) {
    super("Copy ID and Summary");
    this.node = node;
  }

  public void actionPerformed(final ActionEvent e) {
    // resolveBug may give null; the action then does nothing.
    ResolvedItem item = node.resolveBug(() -> e.getSource());
    if (item != null)
      ExternalActions.copy(item.getIssue().toString());
  }
}
