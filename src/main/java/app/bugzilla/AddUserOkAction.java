/*
 * OK action of the user picker: it stores the model's picked user into slot 0 of an array it
 * shares with its creator, so the choice is visible outside the action.
 */
package app.bugzilla;

import java.awt.event.ActionEvent;

import javax.swing.*;

class AddUserOkAction extends AbstractAction {
  private final UserPickerModel model;
  private final PickedUser[] result;

  AddUserOkAction(String name, Icon icon, UserPickerModel model, PickedUser[] result) {
    super(name, icon);
    this.model = model;
    this.result = result;
  }

  public void actionPerformed(ActionEvent e) {
    result[0] = model.getPicked();
  }
}
