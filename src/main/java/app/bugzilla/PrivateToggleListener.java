package app.bugzilla;

import java.awt.event.*;

/** Marks the comment private while the form's private box is ticked. */
class PrivateToggleListener implements ActionListener {
  private final CommentPaneBinder owner;
  private final CommentKey key;
  private final Context context;

  PrivateToggleListener(CommentPaneBinder owner, CommentKey key, Context context) {
    this.owner = owner;
    this.key = key;
    this.context = context;
  }

  public void actionPerformed(ActionEvent e) {
    key.setPrivate(context, owner.dialog.privateCheckBox.isSelected());
  }
}
