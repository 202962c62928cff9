/*
 * Action that opens a text dialog to edit either a bug's description or its selected comment, with
 * a privacy checkbox where the context supports one.
 */
package app.bugzilla;

import javax.swing.JCheckBox;

import org.almworks.util.detach.Detach;

public class EditTextAction extends BugEditAction {
  /**
   * Two shared instances, one per mode; the flag picks the action name, tooltip and dialog kind.
   */
  public static final EditTextAction COMMENT = new EditTextAction(false);
  public static final EditTextAction DESCRIPTION = new EditTextAction(true);

  private final boolean description;

  public EditTextAction(boolean description) {
    super(Strings.actionName(description ? "Edit Description" : "Edit Comment"), Icons.EDIT);
    this.description = description;
    putPresentationProperty(PresentationKey.SHORT_DESCRIPTION, description ? "Edit description" : "Edit selected comment");
  }

  @Override
  protected TextDialog createDialog(ActionContext owner, Context context, ItemModel activeModel, BugItem selectedBug,
    SettingsView editor, Detach dialogDetach)
  {
    CommentInfo comment = editor.getValueType();
    // Stays null when privacy is not supported, and both the handler and the dialog then get null.
    JCheckBox privateCheckbox = null;
    if (PrivacySupport.isSupported(context)) {
      privateCheckbox = PrivacySupport.createCheckbox(description);
      Boolean isPrivate = comment.getPrivate();
      // A null privacy value counts as not private.
      privateCheckbox.setSelected(isPrivate != null && isPrivate);
    }
    CheckBoxResultHandler handler = new CheckBoxResultHandler(activeModel, context, editor, dialogDetach, privateCheckbox);
    TextDialog dialog;
    if (description) {
      dialog = TextDialog.forDescription(owner, "Edit Description", comment.getText(), handler,
        privateCheckbox);
    } else {
      // The comment number is turned into a string for the dialog, and the title comes from the
      // context.
      dialog = TextDialog.forComment(owner, BugzillaFields.getDialogTitle(context), "" + comment.getNumber(),
        comment.getText(), handler, privateCheckbox);
    }
    return dialog;
  }
}
