/*
 * Opens the add-user dialog over the CC model's users for this context, adds the chosen login
 * through the mutator and notifies the CC panel's dispatcher.
 */
package app.bugzilla;

import java.awt.event.*;

import org.almworks.util.detach.Lifespan;

class AddUserAction implements ActionListener {
  private final CcListPanel owner;
  private final ValueMutator mutator;
  private final Context context;
  private final Lifespan life;
  private final CcModel model;

  AddUserAction(CcListPanel owner, ValueMutator mutator, Context context, Lifespan life, CcModel model) {
    this.owner = owner;
    this.mutator = mutator;
    this.context = context;
    this.life = life;
    this.model = model;
  }

  public void actionPerformed(ActionEvent e) {
    // Both strings are lowercased before contains, so typed "OE" matches the login "joe", wherever
    // in the login the text falls.
    PickedUser user = CcListPanel.showAddUserDialog(ServiceLocator::get, () -> model.getUsers(context),
      (login, typed) -> login.toLowerCase().contains(typed.toLowerCase()));
    // the CC list may have closed meanwhile
    if (user == null || life.isEnded())
      return;
    mutator.add(context, user.getLogin());
    owner.dispatcher.fireChanged();
  }
}
