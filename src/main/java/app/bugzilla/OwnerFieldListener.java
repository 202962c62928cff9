/*
 * Forwards each value change of the watched text field to the new-connection page's owner-text
 * handler.
 */
package app.bugzilla;

import javax.swing.text.JTextComponent;

class OwnerFieldListener extends TextFieldListener {
  final NewConnectionPage owner;

  public OwnerFieldListener(NewConnectionPage owner, JTextComponent field) {
    super(field);
    this.owner = owner;
  }

  protected void onValueChanged(String value) {
    owner.onOwnerTextChanged(value);
  }
}
