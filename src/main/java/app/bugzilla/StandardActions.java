/*
 * Defines the shared Open in Browser action, which opens the bug page of the event source's
 * Context and does nothing when there is none.
 */
package app.bugzilla;

import java.awt.event.ActionEvent;

import javax.swing.*;

/** Actions every bug view offers. */
final class StandardActions {
  static final Action DEFAULT = new AbstractAction("Open in Browser") {
    public void actionPerformed(ActionEvent e) {
      Context context = (Context) ItemNode.getAs(e.getSource(), Context.class, Context.class);
      if (context != null)
        ExternalActions.browse(ExternalActions.bugUrl(context.getIssue()));
    }
  };
}
