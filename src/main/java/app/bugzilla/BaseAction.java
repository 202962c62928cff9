/*
 * Swing action that passes perform the event's source as its ActionContext; update wraps any
 * source as the UpdateRequest given to updateState.
 */
package app.bugzilla;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public abstract class BaseAction extends AbstractAction {
  protected BaseAction(String name) {
    super(name);
  }

  protected abstract void perform(ActionContext context);

  protected abstract void updateState(UpdateRequest request);

  public void update(Object source) {
    updateState(() -> source);
  }

  public void actionPerformed(ActionEvent e) {
    perform(e::getSource);
  }
}
