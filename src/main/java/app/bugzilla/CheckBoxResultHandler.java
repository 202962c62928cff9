package app.bugzilla;

import javax.swing.JCheckBox;

import org.almworks.util.Util;
import org.almworks.util.detach.Detach;

class CheckBoxResultHandler implements EditResultHandler {
  private final QueryService service;
  private final Context state;
  private final SettingsView bug;
  private final Detach detach;
  private final JCheckBox checkBox;

  public CheckBoxResultHandler(final QueryService service, final Context state, final SettingsView bug, final Detach detach, final JCheckBox checkBox) {
    this.service = service;
    this.state = state;
    this.bug = bug;
    this.detach = detach;
    this.checkBox = checkBox;
  }

  public void onResult(final boolean clear, final String realValue, boolean changed, final EditorHelper helper) {
    // Only a clear result submits the trimmed text. Without a check box, the filter flag is passed
    // as null.
    if (clear) {
      String text = Util.NN(realValue).trim();
      Boolean forceFilter = checkBox == null ? null : checkBox.isSelected();
      service.submit(text, forceFilter, this.state, bug);
      EditTextAction.updateHistory(helper.getEditor(), changed);
    }
    // Detaches on every result, whether or not anything was submitted.
    this.detach.detach();
  }
}
