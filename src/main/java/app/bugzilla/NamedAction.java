package app.bugzilla;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** An action named with "&" before its shortcut letter, run with the context it was invoked in. */
abstract class NamedAction extends AbstractAction {
  NamedAction(String name) {
    super(Strings.localize(name));
    ActionShortcuts.forAction(name).install(this);
  }

  public void actionPerformed(final ActionEvent e) {
    execute(e::getSource);
  }

  abstract void execute(ActionContext context);
}
