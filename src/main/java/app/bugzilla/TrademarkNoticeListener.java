/*
 * Shows the form's trademark text in a message dialog over the form's view each time the action
 * fires, for example on a button click.
 */
package app.bugzilla;

import java.awt.event.*;

class TrademarkNoticeListener implements ActionListener {
  final PublicBugzillaForm owner;

  TrademarkNoticeListener(PublicBugzillaForm owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    Dialogs.showMessage(owner.view, PublicBugzillaForm.TRADEMARK_TEXT, Strings.title("Trademark Notice"));
  }
}
