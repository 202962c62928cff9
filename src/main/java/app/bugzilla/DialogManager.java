/*
 * Creates dialog builders. Without an explicit parent, it uses the window that
 * WindowLocator.findWindow returns for null.
 */
package app.bugzilla;

import java.awt.Window;

public class DialogManager implements DialogOwner {
  public static final Class<DialogManager> ROLE = DialogManager.class;

  public DialogBuilder createBuilder(Window parent, String id) {
    return new DialogBuilder(parent, id);
  }

  public DialogBuilder createBuilder(String id) {
    return createBuilder(WindowLocator.findWindow(null), id);
  }
}
