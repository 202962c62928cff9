/*
 * A menu action labeled "Copy Text" that finds a Context from the event source, reads its value
 * through the key and copies that value's text.
 */
package app.bugzilla;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Copies the text of a field of the view's bug. */
class ValueMenuAction extends AbstractAction {
  private final ValueKey key;

  ValueMenuAction(ValueKey key) {
    super("Copy Text");
    this.key = key;
  }

  public void actionPerformed(ActionEvent e) {
    Context context = (Context) ItemNode.getAs(e.getSource(), Context.class, Context.class);
    // A missing context or a null value leaves nothing to copy, and the action does nothing.
    Object value = context == null ? null : key.getValue(context);
    if (value != null)
      ExternalActions.copy(String.valueOf(value));
  }
}
