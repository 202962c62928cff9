/*
 * Handles the result of a text edit. On confirmation it submits the text through the query
 * service, with an optional private flag, and updates the editor's history.
 */
package app.bugzilla;

import javax.swing.JCheckBox;

import org.almworks.util.Util;
import org.almworks.util.detach.Detach;

class CheckBoxResultHandler implements EditResultHandler {
  private final QueryService service;
  private final Context context;
  private final SettingsView view;
  private final Detach detach;
  private final JCheckBox checkBox;

  public CheckBoxResultHandler(final QueryService service, final Context context, final SettingsView view, final Detach detach, final JCheckBox checkBox) {
    this.service = service;
    this.context = context;
    this.view = view;
    this.detach = detach;
    this.checkBox = checkBox;
  }

  public void onResult(final boolean confirmed, final String realValue, boolean changed, final EditorHelper helper) {
    // Only a confirmed result submits the trimmed text. Without a check box, the private flag is passed
    // as null.
    if (confirmed) {
      String text = Util.NN(realValue).trim();
      Boolean isPrivate = checkBox == null ? null : checkBox.isSelected();
      service.submit(text, isPrivate, this.context, view);
      EditTextAction.updateHistory(helper.getEditor(), changed);
    }
    // Detaches in every case, confirmed or not, so the handler's registrations end after one
    // result.
    this.detach.detach();
  }
}
