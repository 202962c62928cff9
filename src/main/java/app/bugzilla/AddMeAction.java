/*
 * Adds the current user's login, as the CC model reports it for the context, through the value
 * mutator and then notifies the CC panel's dispatcher. Nothing happens when the model knows no
 * current user.
 */
package app.bugzilla;

import java.awt.event.*;

class AddMeAction implements ActionListener {
  private final CcListPanel owner;
  private final ValueMutator mutator;
  private final CcModel model;
  private final Context context;

  AddMeAction(CcListPanel owner, BugBox bugBox, ValueMutator mutator, CcModel model, Context context) {
    this.owner = owner;
    this.mutator = mutator;
    this.model = model;
    this.context = context;
  }

  public void actionPerformed(ActionEvent e) {
    String me = model.getMe(context);
    if (me == null)
      return;
    mutator.add(context, me);
    owner.dispatcher.fireChanged();
  }
}
